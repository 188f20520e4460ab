package app.parcel

import android.animation.Animator

/**
 * Follows one transition animation from start to its end or cancellation.
 */
interface TransitionHandler {
    fun onStart(animation: Animator)

    fun onEnd()

    fun onCancel()
}
