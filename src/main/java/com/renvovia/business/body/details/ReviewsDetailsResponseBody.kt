package com.renvovia.business.body.details

import java.io.Serializable

/**
 * The reviews with pictures of a goods, the chosen one first.
 */
data class ReviewsDetailsResponseBody(
    val commentInfoList: List<CommentInfoResponseBody>? = null
) : Serializable
