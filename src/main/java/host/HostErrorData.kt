/*
 * Counters for a host's failed and total attempts, updated in place through AtomicInteger, plus a
 * flag for whether an event was reported.
 */
package host

import java.util.concurrent.atomic.AtomicInteger

data class HostErrorData(
    val errorTimes: AtomicInteger = AtomicInteger(0),
    val totalTimes: AtomicInteger = AtomicInteger(0),
    var hasReportEvent: Boolean = false,
    /**
     * 连续失败次数
     */
    val consecutiveErrorTimes: AtomicInteger = AtomicInteger(0)
)
