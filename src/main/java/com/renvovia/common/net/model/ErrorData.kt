/*
 * Holds an error's details in nullable fields; @Keep keeps the class and its names through code
 * shrinking.
 */
package com.renvovia.common.net.model

import androidx.annotation.Keep

@Keep
data class ErrorData(
    val title: String?,
    val icon: String?,
    val countDown: Int?,
    val msg: String?,
    val disableButtonText: String?,
    val buttonText: String?,
)
