/*
 * Log tag labels whose toString wraps each value in brackets, so POLLING prints as [Polling].
 */
package com.kustomer.core.utils.log

enum class Tags(val value: String) {
    MSG_LISTENER("MsgListener"),
    POLLING("Polling");

    override fun toString(): String {
        return "[$value]"
    }
}
