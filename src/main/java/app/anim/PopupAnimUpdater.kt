/*
 * Serves as an animator update listener whose kind value selects one of two behaviours, so each
 * constructor slot is cast to a different type per kind. With kind 0 the Int animated value moves
 * a window-attached view along one axis, and a failure cancels the animator held in extra. Any
 * other kind blends two colors by the Float fraction, fills the shape drawable with the result and
 * passes that color on to tinting and lift listeners. Arguments that do not match the kind throw
 * ClassCastException on the first update.
 */
package app.anim

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import colorutils.ColorBlender
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import androidx.core.graphics.drawable.DrawableCompat as DrawableTinter

class PopupAnimUpdater(
    val target: Any?,
    val params: Parcelable?,
    val second: Any?,
    val view: Any?,
    val extra: Any?,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Moves a window-attached view along x or y; stops the animator if the update fails
            0 -> {
                // Only the third Triple component is read, and it must be a Boolean that picks x
                // over y.
                val (_, _, isHorizontal) = target as Triple<*, *, *>
                val layoutParams = params as WindowManager.LayoutParams
                val windowManager = second as WindowManager
                val view = view as View
                // Casts outside this try still throw, but a non-Int animated value or a failing
                // updateViewLayout (for example when the view is no longer attached) cancels the
                // animator so no further updates arrive.
                try {
                    val newValue = animation.animatedValue as Int
                    if (isHorizontal as Boolean) layoutParams.x = newValue else layoutParams.y = newValue
                    windowManager.updateViewLayout(view, layoutParams)
                } catch (e: Exception) {
                    (extra as ValueAnimator).cancel()
                }
            }
            // Blends the app bar background between two colors
            else -> {
                val appBarLayout = target as AppBarLayout
                val startColor = params as ColorStateList
                val endColor = second as ColorStateList
                val drawable = view as MaterialShapeDrawable
                // The animator for this kind must produce Float values; an Int-valued animator
                // throws here.
                val color = ColorBlender.blend(
                    animation.animatedValue as Float,
                    startColor.defaultColor,
                    endColor.defaultColor
                )
                drawable.setFillColor(ColorStateList.valueOf(color))
                if (appBarLayout.v != null) {
                    val originalColor = appBarLayout.w
                    // Tinting happens only when appBarLayout.w is non-null and equals extra; a
                    // null extra never matches.
                    if (originalColor != null && originalColor == extra as Int?) {
                        DrawableTinter.setTint(appBarLayout.v, color)
                    }
                }
                // Every entry of appBarLayout.r must be a LiftOnScrollListener or the cast throws,
                // and each gets 0f with the blended color.
                for (listener in appBarLayout.r) {
                    val liftListener = listener as AppBarLayout.LiftOnScrollListener
                    if (drawable.getFillColor() != null) liftListener.onUpdate(0f, color)
                }
            }
        }
    }
}
