package com.renvovia.android.infrastructure.component.biz.goods.extend

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs the add-to-bag flow for one goods card: it loads the goods' SKU info, opens the SKU picker,
 * and adds the picked group to the bag.
 */
class AddCartHelper(val context: Context, val trackProp: GoodsCardTrackProp) {
    private val scope=GlobalScope
    /**
     * Told about the goods, the added SKU group, its image and the bag's item count once the group
     * is in the bag.
     */
    var popupView: GoodsSkuCallback? = null



    fun addToCart(view: View,goodsItemBean: GoodsItemBean){
        scope.launch(Dispatchers.Main) {
            addToCartCoroutine(goodsItemBean, goodsItemBean.skcPGs.orEmpty())
        }
    }

     fun tryAddToBag(skuGroupBean: SkuGroupBean, goodsItemBean: GoodsItemBean, basePopupView: BasePopupView, imageUrl: String?, deleteCartItem: Boolean){
        scope.launch(Dispatchers.Main) {
            tryAddToBagCoroutine(skuGroupBean, goodsItemBean, basePopupView, imageUrl, deleteCartItem)
        }
    }


}
