package com.renvovia.business.attribute.error

/**
 * A failed request that may be sent again.
 */
class RetryThrowable(message: String) : Exception(message)
