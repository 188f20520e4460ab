/*
 * Builds an attached guide popup that shows a line of text inside a translucent dark bubble with
 * rounded corners and an optional arrow. initPopupContent assembles a MaterialShapeDrawable whose
 * arrow edge is an ArrowEdgeTreatment and sets it as the background of a padded TextView. It wraps
 * that TextView in a padded FrameLayout and adds it to the attach container before the superclass
 * step. While the shape's path is built, the edge treatment calls back into arrowCenter, so the
 * arrow follows arrowOffset and the current layout direction. One value from b_2.h(context, 10)
 * serves as both paddings, the corner radius and the arrow width.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.shape.AbsoluteCornerSize as a_2
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable as j_2
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.b_2
import com.lxj.xpopup.core.AttachPopupView
import com.renvovia.theme.R
import app.device.EnvManager as LayoutDirectionUtils

/**
 * ArrowEdgeTreatment reads arrowWidth only as a zero or non-zero switch. arrowOffset sets where
 * the arrow sits, through arrowCenter.
 */
@SuppressLint("ViewConstructor")
class ClickGuidePop(
    context: Context,
    val anchorView: View,
    val arrowSide: Int,
    val arrowWidth: Int,
    val arrowOffset: Int,
    val content: String
) : AttachPopupView(context) {

    /**
     * cornerTreatment is shared by a through d, while e through h each get a separate a_2 of the
     * same radius.
     */
    override fun initPopupContent() {
        val paddingDp = b_2.h(context, 10)
        var leftEdge: EdgeTreatment = EdgeTreatment()
        val topEdge = EdgeTreatment()
        var rightEdge: EdgeTreatment = EdgeTreatment()
        val bottomEdge = EdgeTreatment()

        val cornerTreatment = RoundedCornerTreatment()
        val radius = paddingDp.toFloat()
        val topLeftSize = a_2(radius)
        val topRightSize = a_2(radius)
        val bottomRightSize = a_2(radius)
        val bottomLeftSize = a_2(radius)
        // Only side 0 or side 1 gets the arrow; any other value leaves all edges flat
        when (arrowSide) {
            // The edge variables do not land on the sides their names suggest: leftEdge is set as
            // the top edge and rightEdge as the bottom edge. So side 0 puts the arrow on top and
            // side 1 puts it on the bottom.
            0 -> leftEdge = ArrowEdgeTreatment(this, paddingDp.toFloat(), 0)
            1 -> rightEdge = ArrowEdgeTreatment(this, paddingDp.toFloat(), 1)
        }
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(cornerTreatment).setTopRightCorner(cornerTreatment)
            .setBottomRightCorner(cornerTreatment).setBottomLeftCorner(cornerTreatment)
            .setTopLeftCornerSize(topLeftSize).setTopRightCornerSize(topRightSize)
            .setBottomRightCornerSize(bottomRightSize).setBottomLeftCornerSize(bottomLeftSize)
            .setTopEdge(leftEdge).setRightEdge(topEdge).setBottomEdge(rightEdge).setLeftEdge(bottomEdge)
            .build()
        val backgroundDrawable = j_2(shapeAppearanceModel).apply {
            setTint(Color.parseColor("#99000000"))
            setPaintStyle(Paint.Style.FILL)
        }


        val contentLayout = FrameLayout(context)
        contentLayout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
        val textView = TextView(context).apply {
            // The view must be added before its parent is read below; otherwise parent is null and
            // the casts throw.
            contentLayout.addView(this)
            (parent as ViewGroup).clipChildren = false
            (parent as ViewGroup).clipToPadding = false
            textSize = 12f
            setTextAppearance(R.style.thm_text_medium)
            text = content
            setTextColor(Color.WHITE)
            setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
            background = backgroundDrawable
        }
        attachPopupContainer.addView(contentLayout)
        super.initPopupContent()
    }

    /**
     * Position of the arrow along an edge of the given length: the offset itself
     * in right-to-left layouts, otherwise counted back from the end of the edge.
     */
    fun arrowCenter(length: Float): Float {
        val isRtl = LayoutDirectionUtils.isRtl(context)
        // Example: arrowOffset 24 on an edge of length 300 gives 276 left-to-right and 24
        // right-to-left.
        return (if (isRtl) arrowOffset else length - arrowOffset).toFloat()
    }
}
