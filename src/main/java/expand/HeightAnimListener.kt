package expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Ends a collapse: hides the view and gives it back its original height, so it can be shown again.
 */
class HeightAnimListener(
    private val params: ExpandAnimParams,
    private val layoutParams: ViewGroup.LayoutParams,
    private val originalHeight: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        params.view.visibility = View.GONE
        layoutParams.height = originalHeight
        params.view.layoutParams = layoutParams
    }
}
