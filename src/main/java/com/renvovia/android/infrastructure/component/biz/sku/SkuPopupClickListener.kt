/*
 * Handles clicks inside the SKU bottom pop-up. With the BUTTON_CLICK click type it reads an action
 * type from the clicked view's tag; any other click type only dismisses the pop-up. Types 4 and 5
 * subscribe to or cancel a restock notice, and every other type forwards an add-to-bag action to
 * the pop-up's listener. For a restock action it builds a SkuSubscribeReq and sends it at once
 * when logged in, or routes to login with SkuSubscribeLoginCallback holding that request, then
 * dispatches a tracking event and dismisses. With no SKU group selected it only shows a toast.
 */
package com.renvovia.android.infrastructure.component.biz.sku

import com.renvovia.android.library.bee.NBManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.library.bean.NbEventBean
import com.renvovia.android.library.bee.BeeConstants
import com.renvovia.android.library.bee.page.PageManager
import app.context.ToastUtils
import jp.RouterHelper
import login.LoginCache
import kotlinx.coroutines.launch

/**
 * The click type is fixed at construction, so each instance serves a single role: the action
 * button, or a plain dismiss.
 */
class SkuPopupClickListener(
    private val popup: BottomSkuPopupView,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            BUTTON_CLICK -> {
                val selectedSkuGroupBean = popup.skuDialogBean.selectedSkuGroupBean

                // 从 Tag 获取按钮类型，失败则降级为加购
                val type = try {
                    // A tag of "4" gives 4, but a missing tag becomes the text "null", which fails
                    // to parse, so the type falls back to 1.
                    v.tag.toString().toInt()
                } catch (e: Throwable) {
                    1
                }

                // This check runs after the tag is parsed and does not dismiss, so the pop-up
                // stays open for the user to pick a size.
                if (selectedSkuGroupBean == null) {
                    ToastUtils.show(1, popup.context.getString(R.string.detail_popup_addToBag_toast_chooseSize))
                    return
                }

                // 如果不是到货通知/取消通知，即为加购
                if (type != 4 && type != 5) {
                    // The selected group's own image wins, and the view data image is used only
                    // when the group has none.
                    val picUrl = selectedSkuGroupBean.skuGroupImageUrl ?: popup.skuDialogBean.skuViewData.imageUrl
                    val addBagButtonBean = popup.skuDialogBean.addBagButton
                    // The button type sent comes from addBagButton, not from the tag. This branch
                    // never dismisses, and a null listener means nothing happens.
                    popup.getAddToBagListener()?.onSkuAction(selectedSkuGroupBean, picUrl, addBagButtonBean.buttonType)
                } else {
                    // 订阅/取消到货通知，未登录时先去登录
                    val params = SkuSubscribeReq(selectedSkuGroupBean.goodsId, selectedSkuGroupBean.skuGroupId, type)
                    
                    // When logged out, the subscription waits for the login callback, but the
                    // tracking event and dismissal below still run at once, whatever the login
                    // result.
                    if (!LoginCache.isLoggedIn()) {
                        val loginParams = Bundle().apply { putInt("go_login_source_page", 0x1005) }
                        RouterHelper.navigate(popup.context, "/login", loginParams, callback = SkuSubscribeLoginCallback(popup, params))
                    } else {
                        popup.skuSubscribe(params)
                    }

                    // 上报逻辑
                    val eventName = if (type == 4) {
                        "btn:enable_restock_notify"
                    } else {
                        "btn:disable_restock_notify"
                    }
                    val extend = mapOf(
                        "skuId" to selectedSkuGroupBean.skuGroupId.toString(), 
                        "skuValue" to selectedSkuGroupBean.skuGroupName, 
                        "promotionId" to popup.skuDialogBean.skuViewData?.promotionId,
                        "colorId" to popup.selectedColorId.toString(),
                        "itemTrack" to selectedSkuGroupBean.itemTrack
                    )
                    
                    // Type 4 selects the first event object and type 5 the second, matching the
                    // event name chosen above.
                    val eventObject = if (type == 4) "app-d6b6a65c" else "app-e2a17768"
                    val track = NbEventBean(
                        "click",
                        null,
                        null,
                        eventName,
                        popup.scene,
                        null, null, null, null, null, null, null, null,
                        eventObject
                    ).apply {
                        this.goodsId = popup.skuDialogBean.skuViewData.goodsId.toString()
                        this.extend = extend
                    }
                    // The event is dispatched against whichever page PageManager currently
                    // reports.
                    NBManager.getInstance().dispatchEvent(PageManager.pager, track)

                    popup.dismiss()
                }
            }
            else -> popup.dismiss()
        }
    }

    companion object {
        const val BUTTON_CLICK = 0
    }
}
