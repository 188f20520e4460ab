// Stand-in for EasyFloat's ParentFrameLayout (com.lzf.easyfloat.widget, not served): the root of a
// float window. A drag moves it: through the window manager when it is a window of its own, else
// within the activity's decor view.
package com.lzf.easyfloat.widget

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.data.FloatConfig

class ParentFrameLayout(context: Context, private val config: FloatConfig) : FrameLayout(context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        track(event)
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        track(event)
        return true
    }

    private fun track(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                if (!dragging && dx * dx + dy * dy < touchSlop * touchSlop) return
                if (config.isAnim) return
                dragging = true
                lastX = event.rawX
                lastY = event.rawY
                val params = layoutParams
                if (params is WindowManager.LayoutParams) {
                    params.x += dx.toInt()
                    params.y += dy.toInt()
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(this, params)
                } else {
                    translationX += dx
                    translationY += dy
                }
            }
            // On release only the drag flag is cleared and the config's side pattern is never
            // read, unlike EasyFloat, which can stick the float to a screen edge by its
            // SidePattern.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
    }
}
