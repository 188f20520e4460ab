/*
 * Shows a caller-supplied LinearLayout as the content of an XPopup attach popup. It turns off
 * child and padding clipping on the popup container and on that container's parent, so content
 * drawn outside their bounds stays visible. All of this happens before the base content setup
 * runs.
 */
package com.renvovia.home.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lxj.xpopup.core.AttachPopupView

class CartTipPop(
    context: Context,
    anchorView: android.view.View,
    val popView: LinearLayout
) : AttachPopupView(context) {

    override fun initPopupContent() {
        attachPopupContainer.addView(popView)

        // 禁用裁剪
        attachPopupContainer.clipChildren = false
        attachPopupContainer.clipToPadding = false

        // 父容器同样禁用裁剪
        val parent = attachPopupContainer.parent as ViewGroup
        parent.clipChildren = false
        parent.clipToPadding = false

        super.initPopupContent()
    }
}
