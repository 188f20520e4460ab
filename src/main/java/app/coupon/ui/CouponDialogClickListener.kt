/*
 * Handles clicks on the coupon image dialog. Type 0 acts through the dialog's callback: a jump
 * action dismisses the popup view and opens the popup URL. Otherwise a hidden thumbnail dismisses
 * the popup and calls gotoMyCoupons, and any remaining case calls digDeeper with the dialog info.
 * Every other type only dismisses the dialog.
 */
package app.coupon.ui

import android.view.View
import app.context.ToastUtils
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponImageDialog
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl

class CouponDialogClickListener(val dialog: UbcCouponImageDialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                // With no callback set, a type-0 click does nothing, not even dismiss the dialog.
                dialog.callback?.let {
                    val data = dialog.dialogInfo
                    val instance = it.primary as UbcCouponInstanceImpl
                    if (data.isJumpActionType) {
                        instance.popupView?.dismiss()
                        ToastUtils.openUrl((it.secondary as UbcCouponImageDialog).context, data.popUrl)
                    } else {
                        if (instance.isThumbnailHidden) {
                                instance.popupView?.dismiss()
                            instance.gotoMyCoupons(false)
                            return
                        }

                        UbcCouponInstanceImpl.digDeeper(instance, data, null)
                    }
                }
            }

            else -> dialog.dismiss()
        }
    }
}
