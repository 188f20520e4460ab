/*
 * A pop-up attached to an anchor that shows a text bubble: white text on a translucent black
 * rounded shape whose bottom edge draws an arrow through PopupArrowEdgeTreatment. initPopupContent
 * wraps a TextView in a padded FrameLayout and adds the wrapper to attachPopupContainer. It calls
 * the superclass only after that, so the base setup sees the finished content. The anchor view and
 * offset are public properties and are not read here.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.b_2
import com.lxj.xpopup.core.AttachPopupView
import com.renvovia.android.infrastructure.component.biz.pop.PopupArrowEdgeTreatment

class CustomerServicePop(
    context: Context,
    val anchorView: View,
    val offset: Int,
    val content: String
) : AttachPopupView(context) {

    override fun initPopupContent() {
        // One value serves as the wrapper padding, the text padding and the arrow treatment's
        // size, so changing it changes all three.
        val paddingSize = b_2.h(context, 10)

        // 四角 10dp 圆角，底边带箭头
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, b_2.h(context, 10).toFloat())
            .setBottomEdge(PopupArrowEdgeTreatment(this, paddingSize.toFloat(), 1))
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeModel)
        // 半透明黑色背景
        shapeDrawable.setTint(Color.parseColor("#99000000"))
        shapeDrawable.setPaintStyle(Paint.Style.FILL)

        val rootWrapper = FrameLayout(context).apply {
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        }

        val textContent = TextView(context)
        rootWrapper.addView(textContent)
        val textContentParent = textContent.parent as ViewGroup
        // The parent is the wrapper just created. Turning off its clipping keeps drawing that
        // spills past the TextView into the wrapper's padding, such as the arrow, visible.
        textContentParent.clipChildren = false
        textContentParent.clipToPadding = false
        textContent.apply {
            text = content
            setTextColor(Color.WHITE)
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            background = shapeDrawable
        }

        attachPopupContainer.addView(rootWrapper)

        // The superclass runs last, after the content is added.
        super.initPopupContent()
    }
}
