package com.kustomer.core.exception

/**
 * Failure raised by the Kustomer core for an application-level error (not a raw network error).
 */
open class KusApplicationException(message: String) : Exception(message)
