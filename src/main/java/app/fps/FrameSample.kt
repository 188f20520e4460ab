package app.fps

/**
 * One measuring window of frames: its frame rate, how many frames missed at least one vsync, and
 * the average and longest frame times in nanoseconds.
 */
class FrameSample(
    val fps: Float,
    val jankCount: Int,
    val frameTimeNanos: Long,
    val maxFrameNanos: Long,
)
