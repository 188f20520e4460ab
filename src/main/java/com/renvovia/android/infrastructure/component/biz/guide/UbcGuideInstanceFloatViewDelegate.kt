/*
 * Creates the floating guide icon: a square ImageView floatViewSize wide and high, showing the
 * guide drawable, with elevation from b_2.h. EventTracker.bindTrack ties it to a pager tracking
 * event and a callback calling showGuide with the instance's configInfo.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import tracking.EventTracker

class UbcGuideInstanceFloatViewDelegate(private val guideInstance: UbcGuideInstance) : () -> ImageView {
    override fun invoke() = ImageView(guideInstance.context).apply {
      layoutParams = ViewGroup.LayoutParams(
         guideInstance.floatViewSize,
         guideInstance.floatViewSize
      )
      setImageResource(R.drawable.biz_component_guide_icon)
      EventTracker.bindTrack(
         this,
         guideInstance.pager,
        EventTracker.buildEvent(3, null, null, "app-05208173")
      ) { guideInstance.showGuide(guideInstance.configInfo) }
      elevation = b_2.h(context, 4).toFloat()
   }
}
