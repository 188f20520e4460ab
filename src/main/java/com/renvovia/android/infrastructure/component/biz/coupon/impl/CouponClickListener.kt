/*
 * Handles taps on the floating coupon view: tag 0 closes it, and any other tag opens the coupon
 * popup. Both paths send a tracking event through NBManager for the instance's pager and then call
 * hideFloatView on the shared UbcCouponInstanceImpl.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import android.view.View
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import app.coupon.CouponStateManager

/**
 * 点击监听, 存在弹窗数据时才能弹窗
 * @param tag 0-关闭按钮, 其他-优惠券按钮
 */
internal class CouponClickListener(private val couponInstance: UbcCouponInstanceImpl, private val tag: Int) : View.OnClickListener {
    override fun onClick(view: View) {

        when (tag) {

            0 -> { // 关闭按钮

                NBManager.getInstance().dispatchEvent(
                    couponInstance.pager,
                    NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("element" to "btn:close", "page" to "coupon:floating"),
                        code = "app-973600da"
                    )
                )

                // 点关闭按钮, 收拢并隐藏当前悬浮球, 标记当前场景已关闭

                couponInstance.hideFloatView()

                // Needs an entry for the current scene in sceneStates, because !! throws
                // otherwise. Setting checked records that the user closed this scene.
                CouponStateManager.sceneStates[couponInstance.scene]!!.checked = true
            }

            else -> { // 优惠券按钮

                // When c_2.o() is true, the tap is ignored: no popup opens, nothing is hidden and
                // no event is sent.
                if (c_2.o()) {
                    return
                }

                // Without dialogInfo the tap does nothing, so the popup can only open after a
                // request has stored a response.
                couponInstance.dialogInfo?.let {

                    couponInstance.showCouponPopup(
                        body = it,
                        autoReceive = false,
                    )

                    couponInstance.hideFloatView()

                    NBManager.getInstance().dispatchEvent(
                        couponInstance.pager,
                        NbEventBean(
                            eventType = "click",
                            extend = mapOf<String, Any?>("element" to "img:coupon", "page" to "coupon:floating"),
                            code = "app-bdd3957d"
                        ).apply {

                            bizId = couponInstance.dialogInfo!!.popResourceId.toString()
                        }
                    )
                }
            }
        }
    }
}
