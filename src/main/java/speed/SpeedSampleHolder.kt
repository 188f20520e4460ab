package speed

/**
 * The latest image download speeds, in bytes per second, oldest first. Writers lock on samples.
 */
class SpeedSampleHolder {
    @JvmField
    val samples = ArrayDeque<Long>()
}
