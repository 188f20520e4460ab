/*
 * Any touch on the guide hides it, disposes the fragment's held disposable and stores the
 * detail_banner_guide flag, matching kind 0 of FragmentActionRunnable but without its attachment
 * checks.
 */
package com.renvovia.details.upgrade.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

/**
 * 触摸后隐藏引导层，并记录引导已展示。
 */
class GuideDismissTouchListener(
    private val fragment: GoodsDetailFragment,
    private val guideContainer: FrameLayout
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        guideContainer.visibility = View.GONE
        fragment.disposableHolder?.dispose()
        AppCacheHelper.putBooleanPref(AppContext.getContext(), "detail_banner_guide", true)
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true
    }
}
