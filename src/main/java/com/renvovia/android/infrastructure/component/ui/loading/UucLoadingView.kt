package com.renvovia.android.infrastructure.component.ui.loading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.theme.ThemeHolder
import app.device.EnvManager

class UucLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        /**
         * Chosen once, when the companion is first initialised; a later change in
         * EnvManager.isSecondaryBrand() does not change the palette.
         */
        @JvmField
        val colorPalette = if (EnvManager.isSecondaryBrand()) listOf(
            "#EDEDED", "#FFB623"
        ) else listOf(
            "#AD9143", "#A03423", "#601A3C",
            "#0C1A38", "#3C463D", "#EFCE59", "#EB503E",
            "#A52261", "#11275A", "#5F7462", "#F7EBB7",
            "#F4B5AE", "#D79DBE", "#9EA9BC", "#BFC8C0"
        )
    }

    // 当前颜色索引
    private var colorIndex = 0

    @Volatile
    var animating = false

    // The thread that runs the loop now, set before animating; an older one, still asleep, ends
    // when it wakes.
    @Volatile
    private var loopThread: Thread? = null

    /**
     * Size mode: 1 small, otherwise large
     */
    var mode: Int = 2

    /**
     * mode falls back to 2 (large) when the attribute is absent; the TypedArray must be recycled
     * once read.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.UucLoadingView).run {
            mode = getInteger(R.styleable.UucLoadingView_size_mode, 2)
            recycle()
        }
    }

    /**
     * Starts the loop only when visible; the !animating check avoids a second thread if
     * onVisibilityChanged already started one, and a loop of an earlier attach that still sleeps
     * ends when it wakes, as it is no longer loopThread.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            val themeInfo = ThemeHolder.brandTheme.config
            setImageResource(com.renvovia.theme.R.drawable.thm_new_logo)
            if (!animating) {
                Thread(this::loop, "Loading-Anim").also { loopThread = it; animating = true }.start()
            }
        }
    }

    /**
     * Does not interrupt the thread; the loop stops after its current sleep.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animating = false
    }

    /**
     * The incoming specs are ignored. Secondary brand: mode 1 gives b_2.h 80 by 14, otherwise 113
     * by 22. Other brands: square, 20 for mode 1, otherwise 50.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wms: Int
        val hms: Int
        if (EnvManager.isSecondaryBrand()) {
            if (mode == 1) {
                wms = View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 80),
                    View.MeasureSpec.EXACTLY
                )
                hms = View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 14),
                    View.MeasureSpec.EXACTLY
                )
            } else {
                wms = View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 113),
                    View.MeasureSpec.EXACTLY
                )
                hms = View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 22),
                    View.MeasureSpec.EXACTLY
                )
            }
        } else {
            wms = if (mode == 1) {
                View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 20),
                    View.MeasureSpec.EXACTLY
                )
            } else {
                View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 50),
                    View.MeasureSpec.EXACTLY
                )
            }
            hms = wms
        }

        setMeasuredDimension(wms, hms)
    }

    /**
     * Advances before painting, so the first colour shown is index 1. With 15 colours the order is
     * 1..14, then 0, one step per second. Only the newest loop thread runs on; the colour is
     * chosen here, when it is posted, so the UI thread paints one of the palette's.
     */
    private fun loop() {
        while (animating && loopThread === Thread.currentThread()) {
            if (colorIndex < colorPalette.lastIndex) {
                colorIndex++
            } else {
                colorIndex = 0
            }
            // The background must be set on the UI thread, so the change is posted from the loop
            // thread.
            val color = colorPalette[colorIndex]
            post {
                background = getGradientDrawable(color)
            }
            SystemClock.sleep(1000)
        }
    }

    /**
     * Fires for this view or any ancestor. Any value other than VISIBLE, whether INVISIBLE or
     * GONE, stops the loop.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            if (!animating) {
                Thread(this::loop, "Loading-Anim").also { loopThread = it; animating = true }.start()
            }
        } else {
            animating = false
        }
    }

    /**
     * Color.parseColor throws on a null or malformed string; every palette entry is in #RRGGBB
     * form.
     */
    private fun getGradientDrawable(color: String?): GradientDrawable {
        return GradientDrawable().also { gd ->
            gd.setColor(Color.parseColor(color))
            gd.shape = GradientDrawable.OVAL
            gd.cornerRadius = b_2.h(context, 14).toFloat()
        }

    }

}
