package inappmetrics

/**
 * Stands in for the analytics connector until it becomes available: event names asked for before
 * then wait in [pendingNames], and [handle] holds the connector's handle once registered, or
 * [CLOSED] once the proxy was closed.
 */
class AnalyticsProxy {
    @Volatile
    var handle: Any? = null

    var pendingNames: MutableSet<String> = HashSet()

    companion object {
        @JvmField
        val CLOSED = Any()
    }
}
