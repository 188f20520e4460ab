package com.kustomer.core.utils.log

import com.kustomer.core.models.KusResult

/** Log levels of the chat SDK: info, debug, error and PubNub traffic. */
interface KusLogger {
    fun kusLogInfo(info: String, error: Exception? = null)

    fun kusLogDebug(info: String)

    fun kusLogError(info: String, exception: Exception? = null)

    fun kusLogPubnub(info: String)

    /** Logs [info] with [firebaseCrashReport] as an error and returns [error] as the failed result. */
    fun logError(info: String, error: Exception, firebaseCrashReport: Exception): KusResult.Error {
        kusLogError(info, firebaseCrashReport)
        return KusResult.Error(error)
    }
}

