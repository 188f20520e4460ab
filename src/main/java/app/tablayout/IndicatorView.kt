/*
 * Paints the tab-selection indicator as a filled rectangle, taking its color, width, gravity and
 * corner radius from the owning VerticalTabLayout. onDraw reads four public edge fields, which
 * TabAnimationListener updates before invalidating the view.
 */
package app.tablayout

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import app.imageload.ActionRunnable
import com.renvovia.android.infrastructure.component.ui.tablayout.VerticalTabLayout

@SuppressLint("ViewConstructor")
class IndicatorView(val tabLayout: VerticalTabLayout, context: Context) : LinearLayout(context) {
    val paint: Paint
    val rect: RectF
    var animatorSet: AnimatorSet? = null
    var indicatorTop = 0f
    var indicatorBottom = 0f
    var indicatorLeft = 0f
    var indicatorRight = 0f
    /**
     * Starts at -1 so that a first call with position 0 counts as a move (0 - -1 = 1).
     */
    private var lastAnimatedPosition = -1

    init {
        // Without this, LinearLayout skips onDraw and the indicator is never painted.
        setWillNotDraw(false)
        orientation = VERTICAL
        paint = Paint()
        paint.isAntiAlias = true
        rect = RectF()
        updateIndicatorPadding()
    }

    fun updateIndicatorPadding() {
        // 1 = left, 2 = right, 3 = both sides
        when (tabLayout.indicatorGravity) {
            // Gravity 1 reserves indicatorWidth of start padding for the bar and sets its
            // horizontal span to 0..indicatorWidth.
            1 -> {
                indicatorLeft = 0f
                indicatorRight = tabLayout.indicatorWidth + 0f
                setPaddingRelative(tabLayout.indicatorWidth, 0, 0, 0)
            }
            2 -> setPaddingRelative(0, 0, tabLayout.indicatorWidth, 0)
            3 -> setPaddingRelative(0, 0, 0, 0)
            else -> {}
        }
        post(ActionRunnable(3, tabLayout, this))
    }

    fun animateToSelectedTab() {
        val position: Int = tabLayout.selectedTabPosition
        val slideDistance: Int = position - lastAnimatedPosition
        lastAnimatedPosition = position
        val child: View? = getChildAt(position)
        // Reselecting the same position gives 0 and posts nothing; child is null when position has
        // no child.
        if (slideDistance != 0) {
            post(ActionRunnable(2, child, this))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = tabLayout.indicatorColor
        rect.left = indicatorLeft
        rect.top = indicatorTop
        rect.right = indicatorRight
        rect.bottom = indicatorBottom
        val radius: Float = tabLayout.indicatorCorners
        // A positive indicatorCorners rounds all four corners with that radius; zero or a negative
        // value draws square corners.
        if (radius > 0f) {
            canvas.drawRoundRect(rect, radius, radius, paint)
        } else {
            canvas.drawRect(rect, paint)
        }
    }
}
