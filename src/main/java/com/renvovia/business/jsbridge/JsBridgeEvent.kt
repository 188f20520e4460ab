package com.renvovia.business.jsbridge

/**
 * A notification a web page posts to the app (postNotification): its name and its data as JSON text.
 */
data class JsBridgeEvent(
    val name: String,
    val content: String?,
) {
    /** The notification's name, e.g. "TradeInfoChange". */
    val type: String
        get() = name
}
