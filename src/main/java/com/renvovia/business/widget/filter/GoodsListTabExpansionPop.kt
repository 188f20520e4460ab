package com.renvovia.business.widget.filter

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvovia.business.R
import com.renvovia.business.widget.FixShadowPopupView
import goods.tab.GoodsListTabCheckListener
import goods.tab.GoodsListTabExpansionDismissListener

/**
 * Built with no context, so the views are set up in onCreate.
 */
class GoodsListTabExpansionPop protected constructor() :
    FixShadowPopupView(null) {
    public override fun getImplLayoutId(): Int {
        return R.layout.goods_list_tab_expansion
    }

    public override fun onCreate() {
        // Orientation 1 is vertical, and the list is not reversed.
        val layoutManagerSelected = LinearLayoutManager(null, 1, false)
        // Flex direction 0 lays the items out in a horizontal row.
        val layoutManager =
            FlexboxLayoutManager(null, 0)
        layoutManager.w(0)
        // No context, pager or filter body is held here, so the tab adapter cannot be built
        throw NullPointerException()
    }

    fun setOnGoodsListTabExpansionDismissListener(listener: GoodsListTabExpansionDismissListener) {
        // The listener is not kept
    }

    fun setOnGoodsListTabCheckListener(listener: GoodsListTabCheckListener) {
        // The listener is not kept
    }

}
