package com.renvovia.business.body.details

import java.io.Serializable

/**
 * One image of a review, with its pixel size (0 when unknown).
 */
data class CommentImageResponseBody(
    val imageUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0
) : Serializable
