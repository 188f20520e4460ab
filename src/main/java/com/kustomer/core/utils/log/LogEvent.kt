package com.kustomer.core.utils.log

/**
 * Sealed, so a when over LogEvent can be exhaustive without an else branch.
 */
sealed class LogEvent {
    data class Info(val message: String, val exception: Exception?) : LogEvent()
    data class Debug(val message: String) : LogEvent()
    data class Error(val message: String, val exception: Exception?) : LogEvent()
    data class Pubnub(val message: String) : LogEvent()
}
