/*
 * Collects per-frame samples through a Choreographer frame callback and turns them into one perf
 * event per flush. start posts FRAME_CONFIG once, and callbackPosted blocks further posts until
 * stop removes it. stop also drops any unreported samples and resets sessionStart to -1. flush
 * copies the shared samples list under its lock, passes the copy to report and clears the list, so
 * any other code that touches samples should lock on the same list.
 */
package app.fps

import android.view.Choreographer
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbPerfBean

object FpsMonitor {
    val FRAME_CONFIG :FrameConfig = FrameConfig()
    val UNKNOWN_NAME = "unknown"


    init {
        FRAME_CONFIG.apply {
            // 16,666,666 ns is about 16.67 ms, which is one frame at 60 Hz.
            frameIntervalNanos = 16666666L
        }
    }


    // Aggregates the collected frame samples and reports them as a perf event.
    fun report(samples: List<FrameSample>) {
        if (samples.isEmpty()) return
        val array = samples.map { it.fps.toInt() }
        val averageFps = samples.map { it.fps }.average()
        val minFps = samples.minOf { it.fps }
        val maxFps = samples.maxOf { it.fps }
        val totalJank = samples.sumOf { it.jankCount }
        // Frame times are held in nanoseconds; dividing by 1E06 gives milliseconds.
        val avgFrameTime = samples.map { it.frameTimeNanos }.average() / 1E06
        val maxFrameTime = samples.maxOf { it.maxFrameNanos } / 1E06
        // Percentage of samples under 30 fps. For example, 3 of 12 samples gives 25.0, written as
        // "25.0%".
        val lowFpsRatio = samples.count { it.fps < 30f }.toFloat() / samples.size * 100
        val data = mapOf(
            "fps_array" to array.joinToString(",", "[", "]"),
            "avg_fps" to "%.1f".format(averageFps),
            "min_fps" to "%.1f".format(minFps),
            "max_fps" to "%.1f".format(maxFps),
            "total_jank" to totalJank.toString(),
            "avg_frame_time_ms" to "%.2f".format(avgFrameTime),
            "max_frame_time_ms" to "%.2f".format(maxFrameTime),
            "low_fps_ratio" to "%.1f%%".format(lowFpsRatio),
            "fps_points" to samples.size.toString()
        )

        // Only the "fps" tag, UNKNOWN_NAME and the data map carry content; the other arguments are
        // 0L or null.
        val nbPerfBean = NbPerfBean(
            "fps",
            0L,
            UNKNOWN_NAME,
            null, null, null, null, null, null, null, null,
            null, null, null, data
        )
        NBManager.getInstance().reportPerf(nbPerfBean)
    }

    var sessionStart = -1
    val samples = mutableListOf<FrameSample>()

    var callbackPosted = false
    fun start() {
        if (callbackPosted) {
            return
        }
        callbackPosted = true
        Choreographer.getInstance().postFrameCallback(FRAME_CONFIG)
    }

    fun stop() {
        if (!callbackPosted) {
            return
        }
        callbackPosted = false
        Choreographer.getInstance().removeFrameCallback(FRAME_CONFIG)
        synchronized(samples) {
            samples.clear()
            sessionStart = -1
        }
    }

    fun flush(){
        synchronized(samples) {
            if (samples.isNotEmpty()) {
                report(samples.toList())
                samples.clear()
            }
        }
    }
}
