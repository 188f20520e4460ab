package com.renvovia.android.infrastructure.component.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.android.material.datepicker.d_2
import com.lxj.xpopup.core.BasePopupView
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * 引导弹窗构建器：图片、说明文字和两个按钮，基于 DialogBuilder 显示 RenvoviaDialog。
 */
class GuideDialogBuilder(context: Context) {

    private val builder = DialogBuilder(context)
    private var popup: BasePopupView? = null
    private var rtl = false

    fun setDesc(desc: String) {
        builder.setContent(desc)
    }

    fun setImageRes(resId: Int) {
        builder.setIconResId(resId)
    }

    fun setCancelOnClickOutside(cancel: Boolean) {
        builder.enableTouchOutside = cancel
    }

    /** Lays the dialog out right to left when the current locale is written that way. */
    fun setIsRtlLocale() {
        rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /** The dialog hides on back press too, not only through its buttons. */
    fun setAutoHide() {
        builder.enableBackPress = true
    }

    /** Shows the close button; tapping it runs listener and hides the dialog. */
    fun setOnCloseListener(listener: () -> Unit) {
        builder.setCancelable(true)
        builder.callback = object : Lambda<Unit>(0), () -> Unit {
            override fun invoke() = listener()
        }
    }

    fun setCancelButton(button: d_2) {
        builder.setCancelAction(button)
    }

    fun setOkButton(button: d_2) {
        builder.setConfirmAction(button)
    }

    fun show() {
        popup = builder.show().also {
            if (rtl) it.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
