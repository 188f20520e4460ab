/*
 * Handles a tap on a floating comment item by jumping the list to the comment section, refreshing
 * the title bar and to-top icon, and then sending a click event.
 */
package com.renvovia.details.upgrade.fragment.helper

import com.renvovia.android.domain.goods.bean.FloatCommentItem
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import me.jessyan.autosize.utils.ScreenUtils
import tracking.EventTracker as ClickTracker

internal class DetailViewHelperBindFloatComment2(

    private val fragment: GoodsDetailFragmentV2,

    private val titleHeight: Int,

) : Function1<FloatCommentItem, Unit> {

    override fun invoke(item: FloatCommentItem) {

        // The cached row count is used as the adapter position of the comment section, and a count
        // of zero skips the scroll.
        val scrollPosition = fragment.detailsDataCache.rowCount

        // Scroll the comment section to just below the status bar and title bar
        if (scrollPosition > 0) {

            fragment.layoutManager.scrollToPositionWithOffset(scrollPosition, ScreenUtils.getStatusBarHeight() + titleHeight)

            fragment.resetTitleBar()

            fragment.updateToTopIcon()

        }

        // The click event is sent whether or not the scroll happened.
        ClickTracker.sendClick(PageManager.pager, "floatingComment", "goodsFloatingComment", null, "app-a9facea8")

    }

}
