/*
 * Styles a TextView in init as a white-on-red rounded bubble. setUnreadCount then sets its text
 * and visibility from a count.
 */
package com.kustomer.ui.ui.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The count of a conversation's unread messages in a round bubble; gone while there are none. */
class KusUnreadCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            // The large radius rounds the bubble's ends into a pill shape.
            cornerRadius = 100f
            setColor(Color.parseColor("#FFD32F2F"))
        }
        // 6dp of side padding, for example 18 pixels at density 3. Top and bottom padding stay at
        // zero.
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    fun setUnreadCount(count: Int) {
        // For example, 150 shows "99+" and 5 shows "5". Zero or a negative count still sets the
        // text, but the next line hides the bubble.
        text = if (count > 99) "99+" else count.toString()
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
