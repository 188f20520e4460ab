/*
 * Holds fixed key and URL strings, plus mutable cover, timestamp and error fields that default to
 * null or zero.
 */
package com.renvovia.business.bean.jsbridge

data class FileUploadResult(
    val fileKey : String,
    val fileUrl : String,
    val preSignedUrl : String,
    var coverImage : String? = null,
    var startUploadTime : Long = 0,
    var endUploadTime : Long = 0,
    var errorType : Int = 0,
    var reason : String? = null
)
