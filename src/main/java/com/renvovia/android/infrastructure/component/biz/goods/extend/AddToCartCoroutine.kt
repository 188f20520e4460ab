/*
 * Extends AddCartHelper with a suspend flow that fetches SKU data for one goods item and maps it
 * into a dialog bean. It preselects one attribute of the first type-1 SKU row and opens
 * BottomSkuPopupView with a FilterPopupCallback. The popup's add-to-bag listener passes the chosen
 * SKU group and the shown popup to tryAddToBag. Loading-state changes run on the main dispatcher,
 * while the fetch, mapping and popup creation run on the caller's dispatcher.
 */
package com.renvovia.android.infrastructure.component.biz.goods.extend

import android.text.TextUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.filter.FilterPopupCallback
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.mvvm.MvvmBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.renvovia.android.infrastructure.component.biz.sku.data.SkuDialogMapper

/**
 * Shows loading (6), loads the SKU info of the goods, preselects its color and shows the SKU popup, then hides loading (7).
 */
internal suspend fun AddCartHelper.addToCartCoroutine(goodsItemBean: GoodsItemBean, skcPGs: String) {
    withContext(Dispatchers.Main) {
        (context as? MvvmBaseActivity<*, *>)?.handleLoadingState(6)
    }
    // Any exception is caught here, whether from the request or from the cast, which also fails
    // when data is null; the popup is then skipped, but loading state 7 is still set.
    val skuInfoResult = runCatching {
        val req = GoodsInfoReq(goodsItemBean.goodsId, skcPGs)
        GoodsDomainImpl.getNewSkuInfo(req).data as SkuInfoResponseBody
    }
    skuInfoResult.getOrNull()?.let { skuInfoResponseBody ->
        skuInfoResponseBody.goodsId = goodsItemBean.goodsId
        val goodsDetailSkuDialogBean = SkuDialogMapper.toSkuDialogBean(skuInfoResponseBody, 2)
        val colorId = goodsItemBean.colorSelectBean?.colorId
        var skuItemBean: SkuItemBean? = null
        goodsDetailSkuDialogBean.skuViewData?.skuItemBeanList?.let { skuItemBeanList ->
            if (skuItemBeanList.isEmpty()) return@let
            // Only the first row with skuTypeId 1 and non-null attributes is preselected; all
            // other rows keep their mapped state.
            for (item in skuItemBeanList) {
                if (item.skuTypeId == 1 && item.skuItemAttributes != null) {
                    skuItemBean = item
                    break
                }
            }
            skuItemBean?.let { currentSkuItem ->
                val attributeBeans = currentSkuItem.skuItemAttributes
                // With colorId null or empty, the first attribute is checked and the rest are
                // cleared. With colorId "12" and skuValueIds 10 and 12, only the second is
                // checked. If nothing matches, all are cleared and selectSkuItemAttributeBean
                // keeps its mapped value.
                attributeBeans.forEachIndexed { selectedIndex, attr ->
                    if (TextUtils.isEmpty(colorId)) {
                        if (selectedIndex == 0) {
                            attr.isChecked = true
                            currentSkuItem.selectSkuItemAttributeBean = attr
                        } else {
                            attr.isChecked = false
                        }
                    } else {
                        if (colorId == attr.skuValueId.toString()) {
                            attr.isChecked = true
                            currentSkuItem.selectSkuItemAttributeBean = attr
                        } else {
                            attr.isChecked = false
                        }
                    }
                }
            }
        }
        val bottomSkuPopupView = BottomSkuPopupView(context, goodsDetailSkuDialogBean, 0)
        bottomSkuPopupView.setBizId(goodsItemBean.goodsId.toString())
        val scene = trackProp.scene
        // Scene and source are passed on only when the tracking props hold them; otherwise the
        // popup keeps its own values.
        if (scene != null) bottomSkuPopupView.setScene(scene)
        val source = trackProp.source
        if (source != null) bottomSkuPopupView.setSource(source)
        // Popup options of the SKU popup
        val popupInfo = PopupInfo()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        popupInfo.j = FilterPopupCallback(goodsItemBean, 1)
        bottomSkuPopupView.popupInfo = popupInfo
        val shownPopupView: BasePopupView = bottomSkuPopupView.show()
        // The shown popup is handed on so the add flow can dismiss it after success; the first
        // attempt passes false for deleteCartItem.
        bottomSkuPopupView.setAddToBagListener { skuGroupBean, imageUrl, _ ->
            tryAddToBag(skuGroupBean, goodsItemBean, shownPopupView, imageUrl, false)
        }
        shownPopupView.show()
    }
    // This runs whether or not the fetch succeeded, so loading state 6 is always followed by 7.
    withContext(Dispatchers.Main) {
        (context as? MvvmBaseActivity<*, *>)?.handleLoadingState(7)
    }
}
