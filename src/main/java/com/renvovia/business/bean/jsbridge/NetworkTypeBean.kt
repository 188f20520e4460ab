/*
 * Wraps one nullable network type string, compared by value as a data class.
 */
package com.renvovia.business.bean.jsbridge

data class NetworkTypeBean(
    val networkType: String?,
)
