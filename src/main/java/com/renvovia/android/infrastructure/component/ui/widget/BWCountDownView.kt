/*
 * Shows a countdown as three two-digit fields (hours, minutes, seconds) in a left-to-right
 * horizontal row that is inflated into this view. Each field gets the same white rounded
 * background, and in right-to-left locales each also gets extra top padding. Callers push a
 * remaining-seconds value through updateTimeDisplay. Detaching the view clears isRunning and
 * removes any pending tickTask from the main handler.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.b_2
import app.device.EnvManager
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentCountDownBinding
import java.util.Locale

class BWCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: UiComponentCountDownBinding

    var countDownMillis: Long = 0
    var isRunning: Boolean = false

    var onFinish: (() -> Unit)? = null

    /**
     * Held as one instance because removeCallbacks matches a Runnable by identity, so the object
     * removed on detach must be the same one that was posted.
     */
    val tickTask = b_2(this, 14)

    companion object {
        private const val INITIAL_STATE = 0
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Forcing left-to-right keeps the fields in hour, minute, second order even when the
        // locale is right-to-left.
        layoutDirection = LAYOUT_DIRECTION_LTR
        // 1. Initialize Binding and attach to parent (attachToParent = this)
        binding = UiComponentCountDownBinding.inflate(LayoutInflater.from(context), this)
        // 2. Configure style
        val shape = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = com.google.firebase.b_2.h(context, 2).toFloat()
        }
        // One GradientDrawable instance is shared by all three fields, so a change to its color or
        // radius shows on all of them.
        binding.countDownTextHour.background = shape
        binding.countDownTextMinute.background = shape
        binding.countDownTextSecond.background = shape
        // This branch only changes font padding and top padding; the field order is already fixed
        // by the forced left-to-right direction.
        if (EnvManager.isRtl(context)) {
            binding.countDownTextHour.includeFontPadding = false
            binding.countDownTextMinute.includeFontPadding = false
            binding.countDownTextSecond.includeFontPadding = false
            val verticalPadding = com.google.firebase.b_2.g(context, 2.5f)
            binding.countDownTextHour.setPaddingRelative(
                0, verticalPadding, 0, 0
            )
            binding.countDownTextMinute.setPaddingRelative(
                0, verticalPadding, 0, 0
            )
            binding.countDownTextSecond.setPaddingRelative(
                0, verticalPadding, 0, 0
            )
        }
    }

    /**
     * Formats the remaining seconds into HH:mm:ss format and updates the UI.
     */
    fun updateTimeDisplay(timeInSeconds: Long) {
        // Example: 3725 gives hour 1, minute 125 / 60 = 2 and second 5, shown as 01, 02 and 05.
        val hour = timeInSeconds / 3600
        val minute = (timeInSeconds % 3600) / 60
        val second = timeInSeconds % 60
        // Only the hour is clamped, to keep it at two digits: 360000 seconds is 100 hours and
        // displays as 99:00:00.
        val safeHour = if (hour > 99) 99L else hour
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val formattedHour = String.format(Locale.US, "%02d", safeHour)
        val formattedMinute = String.format(Locale.US, "%02d", minute)
        val formattedSecond = String.format(Locale.US, "%02d", second)
        binding.countDownTextHour.text = formattedHour
        binding.countDownTextMinute.text = formattedMinute
        binding.countDownTextSecond.text = formattedSecond
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isRunning = false
        EnvManager.mainHandler.removeCallbacks(tickTask)
    }
}
