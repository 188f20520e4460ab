/*
 * Places a popup's arrow by passing a computed centre to the superclass getEdgePath. kind 0 casts
 * anchorView to DetailToCartPop, and any other kind casts it to CustomerServicePop, so a
 * mismatched kind throws ClassCastException.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.h0_2
import com.google.firebase.b_2
import com.lxj.xpopup.core.AttachPopupView
import com.renvovia.android.infrastructure.component.biz.sku.view.CustomerServicePop
import app.device.EnvManager

// 弹出框自定义边缘形状
class PopupArrowEdgeTreatment(
    val anchorView: AttachPopupView,
    arrowWidth: Float,
    val kind: Int
) : h0_2(arrowWidth) {

    override fun getEdgePath(length: Float, centerX: Float, arrowHalfWidth: Float, shapePath: ShapePath) {
        when (kind) {
            0 -> {
                // 商品详情页加车弹窗
                val pop = anchorView as DetailToCartPop
                // For length 300 and quantity 40, the centre is 260 in LTR and 40 in RTL.
                super.getEdgePath(
                    length,
                    if (EnvManager.isRtl(pop.context)) pop.quantity.toFloat() else (length - pop.quantity),
                    arrowHalfWidth, shapePath
                )
            }

            else -> {
                // 客服中心弹窗
                val pop = anchorView as CustomerServicePop
                // In LTR the centre is length minus the anchor's left plus offset. In RTL it is
                // b_2.l() minus the anchor's right minus offset.
                val refactoredX = if (EnvManager.isRtl(pop.context)) (b_2.l() - pop.anchorView.right - pop.offset).toFloat() else (length - pop.anchorView.left + pop.offset)
                super.getEdgePath(length, refactoredX, arrowHalfWidth, shapePath)
            }
        }
    }
}
