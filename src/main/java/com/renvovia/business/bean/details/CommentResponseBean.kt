package com.renvovia.business.bean.details

import com.renvovia.business.body.details.CommentInfoResponseBody
import java.io.Serializable

/**
 * One page of a goods' reviews and how many reviews it has in all.
 */
data class CommentResponseBean(
    val totalCount: Int = 0,
    val commentInfoList: List<CommentInfoResponseBody>? = null
) : Serializable
