/*
 * In RTL layouts, the two thumb values reported by the base range seek bar are mirrored about the
 * progress range. Each cell is rebuilt with its text and its min or max flag. In LTR layouts, the
 * base state is returned unchanged. Saved instance state stores the base class's unmirrored thumb
 * values together with the range and minimum interval.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.SavedState
import app.device.EnvManager
import java.lang.Float as FloatUtils
import seekbar.SeekBarCell

class UucRtlRangeSeekBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RangeSeekBar(context, attrs) {
    override fun getRangeSeekBarState(): Array<out SeekBarCell> {
        val buff = super.getRangeSeekBarState()
        if (EnvManager.isRtl(context)) {
            // This assumes the base state holds at least two cells, one for each thumb.
            val leftValue = buff[0].value
            val rightValue = buff[1].value
            // Each thumb's distance from its own end is moved to the opposite end. For example,
            // with min 0, max 100, left 20 and right 70, the new left is 0+30=30 and the new right
            // is 100-20=80.
            val diffLeftValue = leftValue - minProgress
            val diffRightValue = maxProgress - rightValue
            val newLeftValue = minProgress + diffRightValue
            val newRightValue = maxProgress - diffLeftValue
            val leftCell = SeekBarCell().apply {
                value = newLeftValue
                text = "$value"
                // This is an exact float comparison. isMax is checked only when the value is not
                // the minimum, so when min equals max, only isMin is set.
                if (FloatUtils.compare(value, minProgress) == 0) {
                    isMin = true
                } else if (FloatUtils.compare(value, maxProgress) == 0) {
                    isMax = true
                }
            }
            val rightCell = SeekBarCell().apply {
                // Throws IllegalStateException outside range mode; this happens after the left
                // cell has already been built.
                check(seekBarMode == SEEKBAR_MODE_RANGE) { "SeekBar mode must be SEEKBAR_MODE_RANGE, otherwise RTL is not working" }
                value = newRightValue
                text = "$value"
                if (FloatUtils.compare(value, minProgress) == 0) {
                    isMin = true
                } else if (FloatUtils.compare(value, maxProgress) == 0) {
                    isMax = true
                }
            }
            return arrayOf(leftCell, rightCell)
        } else {
            return buff
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            a = this@UucRtlRangeSeekBar.minProgress
            b = this@UucRtlRangeSeekBar.maxProgress
            c = this@UucRtlRangeSeekBar.getMinInterval()
            // Saves the unmirrored state of the base class
            val buff = super@UucRtlRangeSeekBar.getRangeSeekBarState()
            e = buff[0].value
            f = buff[1].value
        }
    }
}
