package com.renvovia.business.body.details

/**
 * One image of the reviews strip on the goods detail page; bzId is the review it belongs to.
 */
data class ReviewsTopImageResponseBody(
    val bzId: Int = 0,
    val imageUrl: String? = null
)
