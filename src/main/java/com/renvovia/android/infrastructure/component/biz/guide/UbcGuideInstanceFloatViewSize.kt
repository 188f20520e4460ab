/*
 * Gives the floating icon's side length, the integer part of b_2.h for 38.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import com.google.firebase.b_2

class UbcGuideInstanceFloatViewSize(private val guideInstance: UbcGuideInstance) : () -> Int {
    override fun invoke() = b_2.h(guideInstance.context, 38).toInt()
}
