package com.renvovia.common.util

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.context.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipeDismissTouchListenerTest {

    // The haptic tick that starts a drag reads the application as the app sets it.
    private val context = RuntimeEnvironment.getApplication().also { AppContext.application = it }
    private val view = View(context).apply { layout(0, 0, 200, 100) }
    private val listener = SwipeDismissTouchListener(context)
    private var time = 0L

    private fun touch(action: Int, x: Float) {
        time += 50
        val event = MotionEvent.obtain(0L, time, action, x, 50f, 0)
        listener.onTouch(view, event)
        event.recycle()
    }

    private fun swipe(fromX: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX)
        touch(MotionEvent.ACTION_MOVE, fromX + 50f)
        touch(MotionEvent.ACTION_MOVE, fromX + 140f)
        touch(MotionEvent.ACTION_UP, fromX + 140f)
    }

    @Test
    fun touchDuringTheDismissSlideStopsItWithoutDismissing() {
        var dismissed = 0
        listener.onDismissed = { dismissed++ }

        swipe(10f)
        assertEquals(SwipeState.SETTLING, listener.state)
        // The finger comes back before the slide has ended: the view is held, not dismissed.
        touch(MotionEvent.ACTION_DOWN, 150f)
        assertEquals(0, dismissed)
        assertEquals(SwipeState.IDLE, listener.state)

        // A later swipe that runs to its end dismisses once.
        touch(MotionEvent.ACTION_UP, 150f)
        swipe(10f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, dismissed)
        assertEquals(SwipeState.DISMISSED, listener.state)
    }
}
