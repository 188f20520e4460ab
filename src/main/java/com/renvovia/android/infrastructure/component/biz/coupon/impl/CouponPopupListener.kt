/*
 * Reacts to a coupon popup closing, and tag chooses between two uses. For tag 0 it logs the close
 * click and, on dismiss, turns the popup back into the floating image. For other tags it finishes
 * the hosting activity and then runs an optional callback. obj and pageInterface are untyped, so
 * callers must pass the types the tag expects or the casts throw.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.library.bean.NbEventBean

/**
 * 弹窗回调
 * - tag 为 0 时，obj 为 [UbcCouponInstanceImpl]，pageInterface 为弹窗信息
 * - 其余 tag 时，obj 为 [Context]，pageInterface 为可选的回调函数
 */
internal class CouponPopupListener(
    private val tag: Int,
    private val obj: Any?,
    private val pageInterface: Any?
): SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView) {
        when (tag) {
            0 -> {
                // A destroyed host gets no float image and no onPopupClosed call.
                if ((obj as UbcCouponInstanceImpl).isDestroyed.not()) {
                    obj.showFloatImage(pageInterface as GetDialogInfoResponseBody)
                    obj.onPopupClosed(false)
                }
            }

            else -> {
                (pageInterface as Function0<*>?)?.invoke()
            }
        }
    }

    override fun beforeDismiss(popupView: BasePopupView) {
        when (tag) {
            0 -> {
                NBManager.getInstance().dispatchEvent(
                    (obj as UbcCouponInstanceImpl).pager,
                    NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("element" to "btn:close", "page" to "coupon:pop"),
                        code = "app-98c0bede"
                    )
                )
            }
            else -> {
                (obj as Context).let {
                    // A Context that is not an AppCompatActivity is left open.
                    if (it is AppCompatActivity) {
                        it.finishAfterTransition()
                    }
                }
            }
        }
    }
}
