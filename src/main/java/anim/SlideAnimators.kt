package anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

object SlideAnimators {

    /**
     * Slides a float window between its place and just outside the screen edge its side pattern
     * names (for the AUTO patterns, the nearer edge): out when exit is true, in otherwise. The
     * window layout is updated on every frame.
     */
    @JvmStatic
    fun createSlideAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern,
        exit: Boolean
    ): Animator {
        val metrics = view.resources.displayMetrics
        val vertical = when (sidePattern) {
            SidePattern.TOP, SidePattern.BOTTOM, SidePattern.RESULT_TOP, SidePattern.RESULT_BOTTOM,
            SidePattern.AUTO_VERTICAL, SidePattern.RESULT_VERTICAL -> true
            else -> false
        }
        val inside = if (vertical) params.y else params.x
        val outside = when (sidePattern) {
            SidePattern.TOP, SidePattern.RESULT_TOP -> -view.height
            SidePattern.BOTTOM, SidePattern.RESULT_BOTTOM -> metrics.heightPixels
            SidePattern.LEFT, SidePattern.RESULT_LEFT -> -view.width
            SidePattern.RIGHT, SidePattern.RESULT_RIGHT -> metrics.widthPixels
            SidePattern.AUTO_VERTICAL, SidePattern.RESULT_VERTICAL ->
                if (params.y < (metrics.heightPixels - view.height) / 2) -view.height else metrics.heightPixels
            else ->
                if (params.x < (metrics.widthPixels - view.width) / 2) -view.width else metrics.widthPixels
        }
        val animator = if (exit) ValueAnimator.ofInt(inside, outside) else ValueAnimator.ofInt(outside, inside)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            if (vertical) params.y = value else params.x = value
            if (view.isAttachedToWindow) {
                windowManager.updateViewLayout(view, params)
            }
        }
        return animator
    }
}
