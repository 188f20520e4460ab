/*
 * Retry settings: disabled, three retries and no intervals unless given.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class ImageRetryBean(
    val enable: Boolean = false,
    val maxRetryCount: Int = 3,
    val retryInterval: List<Long>? = null,
)
