/*
 * Dispatches a click event for the pager, calls animateFloatFromView with the captured guide, then
 * counts one close in UbcGuideMgr, which may hide every guide.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean

class UbcGuideInstanceShowGuide(
   private val guideInstance: UbcGuideInstance,
   private val guide: GuideConfigInfo,
) :
   () -> Unit {
   override fun invoke() {
      NBManager. getInstance().dispatchEvent(
         guideInstance.getPager(), NbEventBean("click", code = "app-813bb827")
      )
      guideInstance.animateFloatFromView(guide)
      UbcGuideMgr.onGuideClosed()
   }
}
