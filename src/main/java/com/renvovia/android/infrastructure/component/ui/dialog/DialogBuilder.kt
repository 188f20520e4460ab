package com.renvovia.android.infrastructure.component.ui.dialog

import android.content.Context
import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.android.material.datepicker.d_2
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.component.biz.filter.FilterPopupCallback
import kotlin.jvm.internal.Lambda
import kotlin.Function0

/**
 * 弹窗构建器类，使用建造者模式简化 RenvoviaDialog 的创建与配置。
 *
 * 提供灵活的方式来设置弹窗的标题、内容、图标、操作按钮以及回调逻辑。
 * 这个类是 RenvoviaDialog 的构建过程的核心，帮助开发者快速配置弹窗。
 * Tip: 如果需要配置复杂的自定义弹出框，也可以直接在 builder 配置中传入 View。
 */
class DialogBuilder(val context: Context) {

    @JvmField
    var title: String? = null

    @JvmField
    var content: CharSequence? = null

    @JvmField
    var iconResId: Int? = null

    @JvmField
    var customView: View? = null

    @JvmField
    var confirmAction: d_2? = null

    @JvmField
    var cancelAction: d_2? = null

    @JvmField
    var cancelable: Boolean = false

    /**
     * This holds the function set through setCallback, typed as a Kotlin Lambda.
     */
    @JvmField
    var callback: Lambda<*>? = null

    @JvmField
    var dismissCallback: Function0<*>? = null

    /**
     * Both flags default to true and are read only when show2 builds the PopupInfo, so change them
     * before calling it.
     */
    @JvmField
    var enableTouchOutside: Boolean = true

    @JvmField
    var enableBackPress: Boolean = true

    fun setCallback(function: Function0<*>) {
        // Function0 values that are not Lambda subclasses are wrapped in a Lambda that forwards
        // to them.
        callback = function as? Lambda<*> ?: object : Lambda<Any?>(0), Function0<Any?> {
            override fun invoke(): Any? = function.invoke()
        }
    }

    /**
     * 设置弹窗的正文内容。
     *
     * @param text 正文内容。
     */
    fun setContent(text: String) {
        content = text
    }

    fun setClickView(view: View) {
        // The view is reported to TrackInstrument before it is stored as the custom view.
        TrackInstrument.trackViewOnClick(DialogBuilder::class.java, view)
        customView = view
    }

    /**
     * 禁用返回键事件。
     * 调用后按下返回键将不会关闭弹窗。
     */
    fun disableBackPress() {
        enableBackPress = false
    }

    /**
     * 禁用点击外部区域关闭弹窗的功能。
     * 调用后点击弹窗外部将不会关闭弹窗。
     */
    fun disableTouchOutside() {
        enableTouchOutside = false
    }

    /**
     * 设置弹窗的确认操作回调。
     *
     * @param action 点击确认按钮时执行的回调。
     */
    fun setConfirmAction(action: d_2?) {
        this.confirmAction = action
    }

    /**
     * 设置弹窗的取消操作回调。
     *
     * @param action 点击取消按钮时执行的回调。
     */
    fun setCancelAction(action: d_2?) {
        this.cancelAction = action
    }

    /**
    * 设置弹窗是否可取消。
    *
    * @param cancelable 是否可取消。
    */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * 设置弹窗的标题。
     *
     * @param text 标题内容。
     */
    fun setTitle(text: String) {
        title = text
    }

    /**
     * 设置顶部icon。
     *
     * @param resId 图标资源 ID。
     */
    fun setIconResId(resId: Int?) {
        iconResId = resId
    }

    /**
     * 显示 RenvoviaDialog 弹窗。
     * 根据当前构建器的配置创建并显示弹窗。
     *
     * @return 已显示的弹窗实例。
     */
    fun show2(): BasePopupView {
        // 创建 PopupInfo 实例并设置弹窗的各项配置
        val info = PopupInfo().apply {
            // a and b are assigned again at the end of this block, so enableBackPress and
            // enableTouchOutside always replace these defaults.
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15f
            i = false
            k = null
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
            q = true
            // 315dp 转换为像素
            g = b_2.h(context, 315)
            // this@DialogBuilder passes the builder, not the PopupInfo that is the apply receiver.
            j = FilterPopupCallback(this@DialogBuilder, 3)
            // 返回键是否关闭弹窗
            a = enableBackPress
            // 点击外部是否关闭弹窗
            b = enableTouchOutside
        }

        val popupType = PopupType.Center

        // 创建 RenvoviaDialog 实例并配置弹窗
        val dialog = RenvoviaDialog(this@DialogBuilder).apply {
            // Each show2 call creates a new PopupInfo and RenvoviaDialog, so one builder can show
            // several dialogs.
            popupInfo = info
        }

        // 显示弹窗
        return dialog.show()
    }

    fun show(): BasePopupView = show2()
}
