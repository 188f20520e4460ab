/*
 * Clears the guide-shown flag and removes the gesture view from its activity's content view when
 * both are still present.
 */
package com.renvovia.android.infrastructure.component.biz.push

import android.app.Activity
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

object ShowPushGuideDismissAction : () -> Unit {
    override fun invoke() {
        PushGuideManager.isGuideShown = false

        (AppCacheHelper.gestureViewRef?.get() as? Activity)?.also { act ->
            AppCacheHelper.gestureView?.also { view ->
                AppCacheHelper.getContentView(act).removeView(view)
            }
        }
        // Cleared whether or not the removal ran.
        AppCacheHelper.gestureView = null
    }
}
