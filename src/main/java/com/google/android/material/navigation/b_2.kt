package com.google.android.material.navigation

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.renvovia.android.infrastructure.component.ui.widget.UucGestureView
import com.renvovia.home.binder.ResourceImageBinder

/**
 * Layout listeners; [kind] picks the owner.
 * 1: the gesture view slides in once its height is known, then stops listening.
 * 3: an image card reports its laid-out size to the binder's layout callback.
 */
class b_2(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            1 -> {
                val view = target as UucGestureView
                view.removeOnLayoutChangeListener(this)
                view.translationY = -view.height.toFloat()
                view.animate().translationY(0f).setDuration(800L)
                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
            3 -> {
                val binder = target as ResourceImageBinder
                binder.layoutCallback?.invoke(binder.moduleIndex, Pair(right - left, bottom - top))
            }
        }
    }
}
