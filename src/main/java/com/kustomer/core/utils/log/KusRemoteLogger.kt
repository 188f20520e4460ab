package com.kustomer.core.utils.log

/** Reports SDK errors to the remote error tracker. */
interface KusRemoteLogger {
    fun logError(tag: String, message: String, error: Exception? = null)
}
