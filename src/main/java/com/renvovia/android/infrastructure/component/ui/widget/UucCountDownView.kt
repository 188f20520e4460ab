/*
 * Shows a countdown to an absolute wall-clock end time and refreshes its text once a second from
 * the main handler. startCountDown stores the end time and callback, then either starts the tick
 * loop or shows zero at once. tick works out the remainder from System.currentTimeMillis and
 * reposts tickRunnable while time is left. Every path shares the running flag so that only one
 * tick is queued, and detaching pauses the loop while attaching resumes it.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.camera2.internal.compat.r_2
import androidx.camera.camera2.internal.o_2
import androidx.camera.core.c_2
import com.google.firebase.b_2
import com.renvovia.theme.R
import app.device.EnvManager
import util.DensityUtils

class UucCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The same instance is posted and removed everywhere, so removeCallbacks cancels exactly the
     * pending tick.
     */
    private val tickRunnable = c_2(28, context, this)

    private var running: Boolean = false
    var endTime: Long? = null
    private var widthAdjusted: Boolean = false
    /**
     * Set only when a detach interrupted a running countdown, so onAttachedToWindow resumes that
     * countdown and nothing else.
     */
    private var pausedByDetach: Boolean = false

    var onFinish: (() -> Unit)? = null


    init {
        textSize = 16f
        setIncludeFontPadding(false)
        // Tabular figures keep every digit the same width, so the text does not shift as the
        // seconds change.
        fontFeatureSettings = "tnum"
        setTextAppearance(R.style.thm_text_semi_bold)
    }

    private val isRtlLayout: Boolean = EnvManager.isRtl(context)

    fun startCountDown(endTime: Long, onFinish: (() -> Unit)?) {
        this.onFinish = onFinish
        this.endTime = endTime
        if (endTime > System.currentTimeMillis()) {
            if (this.endTime == null) {
                running = false
                EnvManager.mainHandler.removeCallbacks(tickRunnable)
            } else if (!running) {
                tick()
            }
        } else {
            running = false
            EnvManager.mainHandler.removeCallbacks(tickRunnable)
            text = DensityUtils.formatCountDown(0L, context)
        }
    }

    fun tick() {
        val time = endTime?.minus(System.currentTimeMillis()) ?: return
        val hideTime = if (time <= 0L) {
            // Once time has run out, a task is scheduled for the rest of the current second: a
            // time of -300 gives a delay of 700 ms, while -1500 would give -500 and is clamped to
            // 1 ms.
            var hideDelay = 1000L + time
            if (hideDelay <= 0L) {
                hideDelay = 1L
            }
            EnvManager.mainHandler.postDelayed(r_2(this, 27), hideDelay)
            running = false
            0L
        } else {
            time
        }

        // Integer division truncates, so 2500 ms left is shown as 2 seconds.
        text = DensityUtils.formatCountDown(hideTime / 1000L, context)

        if (hideTime > 0) {
            running = true
            EnvManager.mainHandler.postDelayed(tickRunnable, 1000L)
        }
    }

    fun reset() {
        endTime = null
        text = ""
        if (this.endTime == null) {
            running = false
            EnvManager.mainHandler.removeCallbacks(tickRunnable)
        } else if (!running) {
            tick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pausedByDetach) {
            pausedByDetach = false
            if (!running) {
                tick()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Only a running countdown is marked as paused, so an idle or finished one stays idle
        // after it is reattached.
        if (running) {
            running = false
            pausedByDetach = true
            EnvManager.mainHandler.removeCallbacks(tickRunnable)
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // In RTL layouts the measured width is widened once by 4dp
        if (isRtlLayout) {
            val measuredWidth = measuredWidth
            // widthAdjusted is set before posting so later measure passes queue no second
            // adjustment, and a zero width from a view not yet measured is ignored.
            if (!widthAdjusted && measuredWidth > 0) {
                val gap = b_2.g(context, 4f)
                val newWidth = measuredWidth + gap
                widthAdjusted = true
                post(o_2(newWidth, 2, this))
            }
        }
    }
}
