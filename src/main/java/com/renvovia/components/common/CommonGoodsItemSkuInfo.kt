/*
 * Fetches SKU data for a goods item, maps it to a SKU dialog model, preselects the attributes of
 * the SKU group matching skuId and shows a bottom SKU popup with an update button. The
 * LokiViewModel in lokiContext gets one loading status before the request and another after it.
 * The request runs on the IO dispatcher through requestWithParam, and any throw becomes a null
 * response, so no popup appears. The shown popup is stored in the context's extend map under
 * "bottom_sku", and then an add-to-bag listener is attached to the view.
 */
package com.renvovia.components.common

import android.text.TextUtils
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.splitSkuGroupIdToArray
import com.renvovia.components.base.LokiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.renvovia.android.infrastructure.component.biz.sku.data.SkuDialogMapper

internal suspend fun CommonGoodsItem.requestSkuInfo(goodsId: String, skuId: Int?, hideSkuModalPrice: Boolean?) {
    lokiContext?.viewModel?.let {
        if (it is LokiViewModel) {
            it.postLoadingStatus(6)
        }
    }
    val param = mutableMapOf<String, Any>("goodsId" to goodsId)
    // viewMode is sent only when the extend map holds KEY_CART_EDIT_TYPE, as that value's
    // toString.
    if (lokiContext?.extend?.get("KEY_CART_EDIT_TYPE")!=null) {
        param["viewMode"] = lokiContext?.extend?.get("KEY_CART_EDIT_TYPE").toString()
    }

    val model = lokiContext?.viewModel as LokiViewModel
    val urlPath = "/n/api/trade/intention/item/sku"
    val method = "post"
    // Any failure of the request is treated as no response
    val skuInfoResponse: HttpResponse<SkuInfoResponseBody>? = if (TextUtils.isEmpty(urlPath)) {
        null
    } else {
        try {
            // The method string picks the helper: "get" goes to requestWithParams, which turns the
            // values into strings, and "post" goes to requestWithParam with the map as it is; any
            // other value gives null.
            when (method) {
                "get" -> withContext(Dispatchers.IO) {
                    requestWithParams<SkuInfoResponseBody>(model, urlPath, param, null)
                }
                "post" -> withContext(Dispatchers.IO) {
                    requestWithParam<SkuInfoResponseBody>(model, urlPath, param, null)
                }
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }
    (lokiContext?.viewModel as LokiViewModel).postLoadingStatus(7)
    // Only a successful response continues; on failure the function ends right after the second
    // loading status.
    if (skuInfoResponse?.isSuccess == true) {
        val data = skuInfoResponse.data as SkuInfoResponseBody
        // goodsId must parse as an Int; it overwrites the body's goodsId before mapping.
        data.goodsId=goodsId.toInt()
        val skuViewInfo = SkuDialogMapper.toSkuDialogBean(
            data,
            4
        )
        //根据选中的skuGroupId获取sku选中的位置及图片
        for (skuGroupBean in skuViewInfo.skuViewData.skuGroupBeanList) {
            val id = skuGroupBean.skuGroupId
            // With skuId null no group is selected and nothing is prechecked.
            if (skuId != null && id ==skuId) {
                skuViewInfo.selectedSkuGroupBean = skuGroupBean
                // The value ids line up by position with skuItemBeanList, so ids[i] belongs to
                // item i; with ids of size 2 and three items, item 2 stays unchecked because
                // ids.size > i fails.
                val ids = splitSkuGroupIdToArray(skuGroupBean.skuGroupValueId)
                // 初始选中属性
                for (i in 0 until skuViewInfo.skuViewData.skuItemBeanList.size) {
                    val itemBean = skuViewInfo.skuViewData.skuItemBeanList[i]
                    if (itemBean.skuItemAttributes == null) continue
                    for (att in itemBean.skuItemAttributes) {
                        if (ids.size > i && att.skuValueId == ids[i]) {
                            // An attribute whose skuKeyId is 1 also gives the group its picture id
                            // and thumbnail url.
                            if (att.skuKeyId == 1) {
                                skuGroupBean.picId = att.picId
                                skuGroupBean.skuGroupImageUrl = att.thumbImageUrl
                            }
                            att.isChecked = true
                            itemBean.selectSkuItemAttributeBean = att
                            // Stops at the first match, so each item has at most one checked
                            // attribute.
                            break
                        }
                    }
                }
                // Only the first group with a matching id is used.
                break
            }
        }
        skuViewInfo.setButtonType(1005)
        skuViewInfo.addBagButton.buttonName = context.getString(R.string.detail_popup_addToBag_button_update)
        val view = BottomSkuPopupView(context, skuViewInfo, 0)
        // The argument wins; otherwise the item's string flag is used, which only "true" (any
        // case) turns true; otherwise false.
        view.setHideSkuModalPrice(hideSkuModalPrice ?: currentBean?.goodsInfo?.hideSkuModalPrice?.data?.toBoolean() ?: false)
        view.setTargetType("btn:update")
        view.popupInfo = PopupInfo().apply {
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15.0f
            i = false
            k = null
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
        }
        val popupView = view.show().also {
            lokiContext?.extend?.put("bottom_sku", it)
        }
        // The listener gets the selected group's id, this item and the popup returned by show.
        view.setAddToBagListener(SkuGroupSelectListener(skuViewInfo.selectedSkuGroupBean.skuGroupId, this, popupView))
    }
}
