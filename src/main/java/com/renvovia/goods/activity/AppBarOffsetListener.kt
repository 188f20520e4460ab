/*
 * Watches app bar collapse offsets for several screens, with type picking what the untyped target
 * is cast to: 0 the activity page, 1 category detail, 2 the text search result fragment, and any
 * other value the similar-recommendation activity. For the first two, the toolbar's right icon
 * shows only when the bar is fully collapsed. In those two cases, a change of offset stores the
 * new value and dismisses the filter sheet. The fragment handles the offset itself.
 */
package com.renvovia.goods.activity

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as OffsetChangedListener
import com.google.android.material.appbar.AppBarLayout
import com.renvovia.goods.category.detail.CategoryDetailActivity
import com.renvovia.goods.search.fragment.TextSearchResultFragment
import com.renvovia.goods.search.view.RecommendSimilarActivity

class AppBarOffsetListener(
    private val target: Any?,
    private val type: Int,
) : OffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when (type) {
            0 -> {
                target as ActivityPageActivity
                if (target.binding != null) {
                    // Full collapse is when abs(offset) equals totalScrollRange, for example an
                    // offset of -300 against a range of 300.
                    if ((Math.abs(verticalOffset) - appBarLayout.totalScrollRange) == 0) {
                        //滑动到底部。
                        target.binding.toolBar.setRightIconVisible(true)
                    } else {
                        target.binding.toolBar.setRightIconVisible(false)
                    }
                    if (target.scrollOffset != verticalOffset) {
                        target.scrollOffset = verticalOffset
                        target.binding.ubcFilterBar.dismissFilterSheet()
                    }
                }
            }
            1 -> {
                target as CategoryDetailActivity
                if (target.binding != null){
                    if ((Math.abs(verticalOffset) - appBarLayout.totalScrollRange) == 0) {
                        //滑动到底部。
                        target.binding.toolBar.setRightIconVisible(true)
                    } else {
                        target.binding.toolBar.setRightIconVisible(false)
                    }
                    if (target.scrollOffset != verticalOffset) {
                        target.scrollOffset = verticalOffset
                        target.binding.ubcFilterBar.dismissFilterSheet()
                    }
                }
            }
            2 -> {
                (target as TextSearchResultFragment).onAppBarOffsetChanged(
                    appBarLayout,
                    verticalOffset
                )
            }
             else -> {
                target as RecommendSimilarActivity
                // Here the offset is kept in pageIndex, and each change dismisses the filter sheet
                // as in the cases above.
                if (target.pageIndex != verticalOffset) {
                    target.pageIndex = verticalOffset
                    target.binding.ubcFilterBar.dismissFilterSheet()
                }
            }
        }
    }

}
