/*
 * Creates a new GuideScrollListener for the given guide instance on each call.
 */
package com.renvovia.android.infrastructure.component.biz.guide

class UbcGuideInstanceScrollViewListener(private val guideInstance: UbcGuideInstance) :
   () -> GuideScrollListener {
   override fun invoke() = GuideScrollListener(guideInstance)
}
