/*
 * Adds the chosen SKU group to the cart and turns the response into UI: a cart-full dialog, a
 * limit-sold dialog, a toast, or success handling. Success handling makes a tracking call,
 * dismisses the SKU popup and notifies popupView. Both dialogs retry through tryAddToBag with
 * deleteCartItem set to true. Any code other than CODE_SUCCESS is reported as a callback event
 * together with the button type.
 */
package com.renvovia.android.infrastructure.component.biz.goods.extend

import com.bumptech.glide.d_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.net.model.HttpResponse
import app.context.ToastUtils
import goods.ui.GoodsColorHelper.showCartCountDialog
import goods.ui.GoodsColorHelper.showErrorDialog
import jp.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tracking.EventTracker as CallbackTracker
import com.google.gson.Gson
import tracking.EventTracker

internal suspend fun AddCartHelper.tryAddToBagCoroutine(
    skuGroupBean: SkuGroupBean,
    goodsItemBean: GoodsItemBean,
    basePopupView: BasePopupView,
    imageUrl: String?,
    deleteCartItem: Boolean
) {
    withContext(Dispatchers.Main) {
        (context as? MvvmBaseActivity<*, *>)?.handleLoadingState(6)
    }
    val result = runCatching {
        val skuGroupId = skuGroupBean.skuGroupId
        val skcPGs = skuGroupBean.skcPGs
        CartDomainImpl.addCartItem(skuGroupId, deleteCartItem, skcPGs, true)
    }
    val addBagButton = skuGroupBean.addBagButton
    // buttonType falls back to 1 when addBagButton or its type is null.
    val buttonType = addBagButton?.buttonType ?: 1
    // retCode keeps 0 when the request throws, and that 0 is the value reported below.
    var retCode = 0
    if (result.isFailure) {
        ToastUtils.showToast(R.string.common_text_network_unavailable)
    } else {
        val abs = result.getOrThrow()
        retCode = abs.code
        // The checks run in a fixed order: cart full, then limit sold, then out of stock, then any
        // other failure. A response matching several of these takes only the first branch.
        if (abs.isCartItemFull) {
            // With no data the dialog is skipped; the failure report and loading state 7 still run.
            val data = abs.data
            if (data != null) showCartCountDialog(data, context, {
                // The retry reuses the same popup and image but asks to delete a cart item.
                tryAddToBag(skuGroupBean, goodsItemBean, basePopupView, imageUrl, true)
            }, {
                // Cancelling leaves the add flow and routes to the dialog's cancel URL.
                RouterHelper.navigate(context, data.cancelButton.jumpUrl)
            })
        } else if (abs.isLimitSold) {
            showErrorDialog(context, abs.errorData) {
                tryAddToBag(skuGroupBean, goodsItemBean, basePopupView, imageUrl, true)
            }
        } else if (abs.isGoodsNoStock) {
            ToastUtils.showToast(R.string.ubc_reminder_out_of_stock)
        } else if (!abs.isSuccess) {
            ToastUtils.showToastMessage(abs.message)
        } else {
            val skuGroupId2 = skuGroupBean.skuGroupId
            val skuGroupName = skuGroupBean.skuGroupName
            val salePrice = skuGroupBean.salePrice
            // The id is wrapped as a one-element JSON array of strings; for example, skuGroupId 5
            // gives ["5"].
            val formatIds = Gson().toJson(listOf(skuGroupId2.toString()))
            d_2.o(salePrice.toFloat(), formatIds, skuGroupId2.toString(), goodsItemBean.goodsId.toString())
            basePopupView.dismiss()
            val popupView = popupView
            // The updated cart item count comes from the response data.
            popupView?.onSkuSelected(goodsItemBean, skuGroupBean, imageUrl, abs.data!!.itemCount)
        }
    }
    // Report failed add-to-bag attempts
    if (retCode != HttpResponse.CODE_SUCCESS) {
        val bizId = skuGroupBean.goodsId
        var pairs2 = mapOf(
            Pair("retCode", retCode.toString()),
            Pair("buttonType", buttonType.toString())
        )
        CallbackTracker.sendCallbackLite(
            PageManager.pager,
            null,
            "goods:skupop",
            bizId.toString(),
            "app-82374033",
            null,
            pairs2
        )
    }
    // This always runs last, pairing the loading state 6 set at the start.
    withContext(Dispatchers.Main) {
        (context as? MvvmBaseActivity<*, *>)?.handleLoadingState(7)
    }
}
