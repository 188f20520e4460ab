/*
 * Request body naming a feed item by id and type, plus an operateType.
 */
package com.renvovia.business.bean.feed

data class FeedLikeReqBody(
    val id: Int?,
    val type: Int?,
    val operateType: Int?
)
