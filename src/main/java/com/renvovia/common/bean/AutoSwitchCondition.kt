/*
 * Optional thresholds and blacklists held as immutable data; every field defaults to null, so an
 * unset condition differs from zero.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class AutoSwitchCondition(
    val consecutiveFailureOrTimeoutThreshold: Int? = null,
    val failureOrTimeoutRateThreshold: Float? = null, // 阈值失败或超时率
    val failureOrTimeoutRateShouldAboveCount: Int? = null,
    val fasterThreshold: Int? = null,
    val errorCodeBlacklist: List<String>? = null,
    val errorReasonBlacklist: List<String>? = null
)
