/*
 * Filters log calls by a numeric level and publishes the calls that pass as LogEvent values on a
 * shared EventBus that subscribers read. Each public logger method maps to a level number. A
 * message is published only when that number is at or below KustomerCore.logLevel().
 */
package com.kustomer.core.utils.log

import com.kustomer.core.KustomerCore

object KusLog : KusLogger {
    /** Bus for log events. */
    val eventBus = EventBus<LogEvent>()

    override fun kusLogInfo(info: String, error: Exception?) {
        kusLogMessage(1, info, error)
    }

    override fun kusLogDebug(info: String) {
        kusLogMessage(4, info)
    }

    override fun kusLogError(info: String, exception: Exception?) {
        kusLogMessage(2, info, exception)
    }

    override fun kusLogPubnub(info: String) {
        kusLogMessage(3, info)
        // Pubnub events are published whatever the configured level, because level 3 has no branch
        // in kusLogMessage.
        eventBus.publish(LogEvent.Pubnub(info))
    }

    // Levels: 1 = info, 2 = error, 3 = pubnub, 4 = debug
    private fun kusLogMessage(req: Int, value: String, error: Exception? = null) {
        // For example, with logLevel 2, info (1) and error (2) pass, but debug (4) is dropped.
        if (KustomerCore.logLevel() >= req) {
            when (req) {
                1 -> {
                    // The rendered stack trace is not used further
                    error?.stackTraceToString()
                    eventBus.publish(LogEvent.Info(value, error))
                }
                4 -> {
                    eventBus.publish(LogEvent.Debug(value))
                }
                2 -> {
                    error?.stackTraceToString()
                    eventBus.publish(LogEvent.Error(value, error))
                }
            }
        }
    }
}
