package app.fps

import android.view.Choreographer

/**
 * The frame callback of FpsMonitor: it times every frame and, once a second, adds a FrameSample
 * for that second to FpsMonitor.samples. It posts itself again while the monitor runs.
 */
class FrameConfig : Choreographer.FrameCallback {
    /** The expected time between two frames; a frame taking twice as long or more is jank. */
    var frameIntervalNanos = 0L

    private var lastFrameNanos = 0L
    private var windowStartNanos = 0L
    private var frames = 0
    private var jankCount = 0
    private var maxFrameNanos = 0L

    override fun doFrame(frameTimeNanos: Long) {
        val delta = frameTimeNanos - lastFrameNanos
        // The first frame, or the first after a pause longer than a window, starts a new window.
        if (lastFrameNanos == 0L || delta >= WINDOW_NANOS) {
            startWindow(frameTimeNanos)
        } else {
            frames++
            if (delta > maxFrameNanos) maxFrameNanos = delta
            if (frameIntervalNanos > 0 && delta >= frameIntervalNanos * 2) jankCount++
            val elapsed = frameTimeNanos - windowStartNanos
            if (elapsed >= WINDOW_NANOS) {
                val sample = FrameSample(frames * 1E9f / elapsed, jankCount, elapsed / frames, maxFrameNanos)
                synchronized(FpsMonitor.samples) {
                    FpsMonitor.samples.add(sample)
                }
                startWindow(frameTimeNanos)
            }
        }
        lastFrameNanos = frameTimeNanos
        if (FpsMonitor.callbackPosted) {
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private fun startWindow(frameTimeNanos: Long) {
        windowStartNanos = frameTimeNanos
        frames = 0
        jankCount = 0
        maxFrameNanos = 0L
    }

    private companion object {
        const val WINDOW_NANOS = 1_000_000_000L
    }
}
