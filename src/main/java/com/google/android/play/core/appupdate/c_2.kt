/*
 * Holds small UI helpers: a click throttle, a touch hit test, argument checks, and the binding of
 * a DialogBuilder onto dialog views. e, or h for the smaller layout, sets each part's visibility
 * from the builder and passes each button's d_2 to bindButton. bindButton sets the text, size and
 * height, an optional wait before the button can be tapped, and a click that reports the event,
 * runs the listener and dismisses the popup. p keeps one timestamp for the whole process, so every
 * caller of p and o shares one throttle window.
 */
package com.google.android.play.core.appupdate

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.datepicker.d_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.library.bee.NBManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Click throttling, view ids, argument checks and the shared dialog binding.
 */
object c_2 {

    /**
     * Time of the last accepted click in elapsedRealtime ms; 0 until the first click is accepted.
     */
    private var lastClickTime = 0L

    private val nextViewId = AtomicInteger(1)

    /** True when the previous accepted click was less than [interval] ms ago. */
    @JvmStatic
    fun p(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A blocked click leaves the timestamp alone, so the window counts from the last accepted
        // click: accepted at 1000, blocked at 1300 with interval 500, accepted again at 1550.
        if (now - lastClickTime < interval) return true
        lastClickTime = now
        return false
    }

    /** [p] with a 500 ms window. */
    @JvmStatic
    fun o(): Boolean = p(500)

    /** A fresh id for a view made in code. */
    @JvmStatic
    fun k(): Int = View.generateViewId()

    /** True when the touch of [event] falls inside [view] on screen. */
    @JvmStatic
    fun u(view: EditText, event: MotionEvent): Boolean {
        val location = IntArray(2)
        // Screen coordinates are compared with rawX/rawY, which are also screen-relative. Edges
        // count as inside: with left 100 and width 200, a touch at x 300 is inside.
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        return event.rawX >= left && event.rawX <= left + view.width &&
            event.rawY >= top && event.rawY <= top + view.height
    }

    /**
     * Throws IllegalArgumentException with message when value is null.
     */
    @JvmStatic
    fun y(value: Any?, message: String) {
        if (value == null) throw IllegalArgumentException(message)
    }

    /**
     * Like y, but an empty string fails as well as null.
     */
    @JvmStatic
    fun x(value: String?, message: String) {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message)
    }

    /**
     * Binds [builder] to the dialog views. Parts the builder leaves unset are hidden. A button tap
     * reports its click event, runs its listener and dismisses [popup] when there is one.
     */
    @JvmStatic
    fun e(
        builder: DialogBuilder,
        closeBtn: View,
        topImage: ImageView,
        title: TextView,
        content: TextView,
        customContainer: ViewGroup,
        primaryButton: Button,
        secondaryButton: Button,
        popup: BasePopupView?
    ) {
        closeBtn.visibility = if (builder.cancelable) View.VISIBLE else View.GONE
        closeBtn.setOnClickListener {
            // The callback runs only when it is a no-argument function; the popup is dismissed
            // either way.
            @Suppress("UNCHECKED_CAST")
            (builder.callback as? Function0<Any?>)?.invoke()
            popup?.dismiss()
        }

        val icon = builder.iconResId
        if (icon != null) {
            topImage.setImageResource(icon)
            topImage.visibility = View.VISIBLE
        } else {
            topImage.visibility = View.GONE
        }

        title.text = builder.title
        // A null or empty title hides its view; content follows the same rule.
        title.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = builder.content
        content.visibility = if (builder.content.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Cleared first so that binding the same container again does not stack custom views.
        customContainer.removeAllViews()
        val custom = builder.customView
        if (custom != null) {
            (custom.parent as? ViewGroup)?.removeView(custom)
            // The view was detached from any earlier parent just above, since addView throws when
            // a view already has one.
            customContainer.addView(custom)
            customContainer.visibility = View.VISIBLE
        } else {
            customContainer.visibility = View.GONE
        }

        bindButton(primaryButton, builder.confirmAction, popup)
        bindButton(secondaryButton, builder.cancelAction, popup)
    }

    /** The switch-country variant of [e]: title, content and the two buttons only. */
    @JvmStatic
    fun h(
        builder: DialogBuilder,
        title: TextView,
        content: TextView,
        confirmButton: Button,
        cancelButton: Button,
        popup: BasePopupView?
    ) {
        // Same title and content rule as e; no close button, icon or custom area is bound here.
        title.text = builder.title
        title.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = builder.content
        content.visibility = if (builder.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindButton(confirmButton, builder.confirmAction, popup)
        bindButton(cancelButton, builder.cancelAction, popup)
    }

    /**
     * A started fake search progress: 0 to 80 % quickly, then slowly on to 99 %, each value handed
     * to [listener]. Cancel the returned set to stop it.
     */
    @JvmStatic
    fun m(listener: ValueAnimator.AnimatorUpdateListener): AnimatorSet {
        // ofInt hands the listener Int values. Both animators share the listener, so it sees 0 to
        // 80 over 2 s, then 80 to 99 over 8 s.
        val fast = ValueAnimator.ofInt(0, 80).setDuration(2000L)
        val slow = ValueAnimator.ofInt(80, 99).setDuration(8000L)
        fast.addUpdateListener(listener)
        slow.addUpdateListener(listener)
        return AnimatorSet().apply {
            playSequentially(fast, slow)
            start()
        }
    }

    private fun bindButton(button: Button, action: d_2?, popup: BasePopupView?) {
        // A missing action hides the button and sets no text, size or listener.
        if (action == null) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        button.text = action.text
        action.downRate?.let { button.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        // The height is applied only to the two app button types; other buttons ignore it.
        action.buttonHeight?.let { height ->
            when (button) {
                is com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton ->
                    button.buttonHeight = height
                is com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton ->
                    button.buttonHeight = height
            }
        }
        // A positive wait disables the button and shows g (or the normal text). With h = 3 the
        // button is re-enabled with its normal text after 3000 ms.
        val waitSeconds = action.h ?: 0
        if (waitSeconds > 0) {
            button.isEnabled = false
            button.text = action.g ?: action.text
            button.postDelayed({
                button.isEnabled = true
                button.text = action.text
            }, waitSeconds * 1000L)
        }
        button.setOnClickListener {
            val pager = action.e
            val bean = action.f
            // The click is reported only when both the pager and the event are set, as a copy
            // marked click with the current time.
            if (pager != null && bean != null) {
                NBManager.getInstance().dispatchEvent(
                    pager,
                    bean.copy(eventType = "click", timestamp = System.currentTimeMillis())
                )
            }
            // The listener runs before the popup is dismissed.
            action.listener?.invoke()
            popup?.dismiss()
        }
    }
}
