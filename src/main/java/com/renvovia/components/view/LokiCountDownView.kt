/*
 * Text view that shows either a ticking countdown or a formatted date from a CountdownTimeBean.
 * setCountdownTime resets the text and any pending tick, then either formats the timestamp once or
 * starts updateCountdownText. updateCountdownText reposts tickRunnable on the main handler every
 * second until the time runs out, and detaching from the window cancels the pending tick.
 */
package com.renvovia.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvovia.business.locale.CountryConfig
import com.renvovia.components.bean.common.CountdownTimeBean
import app.device.EnvManager
import timeutil.formatCountdown
import java.text.SimpleDateFormat
import java.util.Date

class LokiCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Built anew on each access, so it always uses the current bean's timeFormat.
     */
    private val format get() = SimpleDateFormat(countdownTime?.timeFormat?.data, CountryConfig.getAppLocale())

    private var countdownTime: CountdownTimeBean? = null
    var countdownFinishListener: (() -> Unit)? = null
    fun setCountdownTime(countdownTimeBean: CountdownTimeBean?) {
        text = ""
        EnvManager.mainHandler.removeCallbacks(tickRunnable)
        countdownTime = countdownTimeBean
        if ("true" == countdownTimeBean?.countdown?.data) {
            val data = countdownTimeBean?.timestamp?.data ?: return
            // A timestamp already in the past leaves the text empty and does not call
            // countdownFinishListener. Timestamps are parsed with toLong, so non-numeric data
            // throws.
            if (data.toLong() - System.currentTimeMillis() <= 0) {
                return
            }

            if (countdownTime == null) {
                EnvManager.mainHandler.removeCallbacks(tickRunnable)
                visibility = GONE
                return
            }

            visibility = VISIBLE
            updateCountdownText()
        } else {
            val dateStr = countdownTimeBean?.timestamp?.data ?: return
            text = format.format(Date(dateStr.toLong()))
        }
    }

    fun updateCountdownText() {
        val dateStr = countdownTime?.timestamp?.data ?: return
        var remainingTime = dateStr.toLong() - System.currentTimeMillis()
        // Clamps to zero after notifying, so the listener runs on each call made past the
        // deadline.
        if (remainingTime < 0) {
            countdownFinishListener?.invoke()
            remainingTime = 0L
        }

        if ("true" == countdownTime?.countdown?.data) {
            // Integer division drops milliseconds: 90,500 ms left shows as 90 seconds.
            text = formatCountdown(
                (remainingTime / 1000).toInt(),
                countdownTime?.dayUnit?.data,
                countdownTime?.daysUnit?.data)
            // Removing first keeps at most one tick queued.
            if (remainingTime > 0) {
                EnvManager.mainHandler.removeCallbacks(tickRunnable)
                EnvManager.mainHandler.postDelayed(tickRunnable, 1000)
            }
        } else {
            text = format.format(Date(remainingTime))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EnvManager.mainHandler.removeCallbacks(tickRunnable)
    }

    private val tickRunnable = Runnable {
        updateCountdownText()
    }
}
