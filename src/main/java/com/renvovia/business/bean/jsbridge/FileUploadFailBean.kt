/*
 * Pairs an integer error type with a reason text that defaults to empty.
 */
package com.renvovia.business.bean.jsbridge

data class FileUploadFailBean(
    val errorType: Int,
    val reason: String = ""
)
