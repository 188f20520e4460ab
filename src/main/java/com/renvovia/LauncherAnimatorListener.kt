package com.renvovia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock

/**
 * Moves the launcher deadline one second past the end of the animation.
 */
class LauncherAnimatorListener(
    val activity: NewStyleLauncherActivity,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot shift this deadline.
        activity.deadline = SystemClock.elapsedRealtime() + 1000
    }
}
