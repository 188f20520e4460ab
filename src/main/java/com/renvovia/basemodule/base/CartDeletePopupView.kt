/*
 * A centered confirmation dialog with a message, a wishlist button, a delete button and a close
 * icon, all handled by one onClick. content, wishButtonText, deleteButtonText and the three
 * callbacks must be set before onCreate, which reads them while binding the views. The wishlist
 * button reports cancel and the close icon runs closeClick, and both then always dismiss. Delete
 * reports confirm and dismisses only when the popup's autoDismiss setting is on.
 */
package com.renvovia.basemodule.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.context.AppUtils
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.basemodule.R
import listener.CancelListener
import listener.ConfirmListener

open class CartDeletePopupView(context: Context) : CenterPopupView(context), View.OnClickListener {

    var confirmListener: ConfirmListener? = null
    var cancelListener: CancelListener? = null
    var closeClick: View.OnClickListener? = null

    var root: LinearLayout? = null
    var tvContent: TextView? = null
    var tvMoveToWishlist: TextView? = null
    var tvDelete: TextView? = null
    var ivClose: ImageView? = null

    var content: CharSequence? = null // 提示内容
    var wishButtonText: String? = null // 加入收藏按钮文字
    var deleteButtonText: String? = null   // 删除按钮文字


    override fun getImplLayoutId(): Int {
        return R.layout.base_module_cart_delete_popup_view
    }

    /**
     * Each click goes to the tracking SDK first and is then matched by identity against the three
     * bound views. Any other view does nothing.
     */
    override fun onClick(v: View) {
        TrackInstrument.trackViewOnClick(v)
        when (v) {
            tvMoveToWishlist -> {
                cancelListener?.onCancel()
                dismiss()
            }

            tvDelete -> {
                confirmListener?.onConfirm()
                if (popupInfo.autoDismiss) dismiss()
            }

            ivClose -> {
                closeClick?.onClick(v)
                dismiss()
            }

            else -> {}
        }
    }

    override fun onCreate() {
        root = findViewById(R.id.cart_delete_pop_root)
        ivClose = findViewById(R.id.iv_close)
        tvContent = findViewById(R.id.tv_content)
        tvMoveToWishlist = findViewById(R.id.tv_move_to_wishlist)
        tvDelete = findViewById(R.id.tv_delete)

        tvMoveToWishlist!!.setOnClickListener(this)
        tvDelete!!.setOnClickListener(this)
        ivClose!!.setOnClickListener(this)

        // A blank or null content keeps the layout's own message text. The button texts are
        // assigned even when null, which leaves those labels empty.
        if (!AppUtils.isBlankOrNull(content)) {
            tvContent!!.text = content
        }
        tvMoveToWishlist!!.text = wishButtonText
        tvDelete!!.text = deleteButtonText

        // Backgrounds are set in code after binding, so they replace whatever the layout declares
        // for these views.
        root?.setBackgroundResource(UiR.drawable.ui_component_round_10_white)
        tvMoveToWishlist?.setBackgroundResource(UiR.drawable.ui_component_round_10_black)
        tvDelete?.setBackgroundResource(UiR.drawable.ui_component_round_10_white_b)
    }
}
