// Stand-in for com.pubnub.api.retry.RetryConfiguration (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api.retry

sealed class RetryConfiguration {
    object None : RetryConfiguration()

    /** Retries after delayInSec seconds, at most maxRetryNumber times. */
    data class Linear(val delayInSec: Int, val maxRetryNumber: Int) : RetryConfiguration()
}
