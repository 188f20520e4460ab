/*
 * Exposes the detail fragment through three callback interfaces. It reports the selected color id
 * and forwards apply to the wish handler. It also gives each grid position the span size stored on
 * the matching adapter item.
 */
package com.renvovia.details.upgrade.fragment.helper

import app.callback2.VoidAction
import androidx.recyclerview.widget.GridLayoutManager
import callback.DetailCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import app.goods.CopyableItemBean

class DetailSpanConfig(

    val fragment: GoodsDetailFragmentV2,

) : DetailCallback, VoidAction, BaseQuickAdapter.SpanSizeLookup {

    override fun getCurrentColorId(): Int {

        return fragment.selectedColorId

    }

    override fun apply() {

        fragment.onWishClicked()

    }

    override fun getSpanSize(manager: GridLayoutManager, position: Int): Int {

        // Every adapter item must be a CopyableItemBean, or this cast throws.
        return (fragment.mDetailMultiAdapter.data[position] as CopyableItemBean).getSpanSize()

    }

}
