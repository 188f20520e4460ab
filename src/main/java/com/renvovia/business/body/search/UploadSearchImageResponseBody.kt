package com.renvovia.business.body.search

/**
 * The answer to uploading a picture to search with: the picture's id and where it was stored.
 */
data class UploadSearchImageResponseBody(
    val pictureId: String? = null,
    val s3Url: String? = null,
)
