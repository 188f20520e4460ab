package events

/**
 * When the app was opened: this time and the time before (milliseconds since the epoch, 0 when
 * unknown).
 */
object AppOpenTimes {

    @Volatile
    var lastOpenTime: Long = 0L

    @Volatile
    var previousOpenTime: Long = 0L
}
