package com.renvovia.business.widget.filter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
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
        val layoutManagerSelected = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        val layoutManager =
            FlexboxLayoutManager(null, FlexDirection.ROW)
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
