package com.renvovia.business.body.details

import java.io.Serializable

/**
 * One review of a goods. openStatus and translateText hold the translation shown under it,
 * lastPosition marks the last row of a list; the server sends neither.
 */
data class CommentInfoResponseBody(
    val id: Int? = null,
    val nickName: String? = null,
    val productScore: Float? = null,
    val contents: String? = null,
    val skuValue: String? = null,
    val publishDate: String? = null,
    var likeCount: Int? = 0,
    var likeFlag: Int? = 0,
    val imageList: List<CommentImageResponseBody>? = null
) : Serializable {
    var isOpenStatus: Boolean = false
    var translateText: String? = null
    var isLastPosition: Boolean = false
}
