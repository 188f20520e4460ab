package com.renvovia.business.body.details

/**
 * Likes (likeFlag 1) or takes back the like (likeFlag 0) of one review.
 */
class ReviewsDetailsGiveLikeRequestBody(
    val commentId: Int?,
    val likeFlag: Int
)
