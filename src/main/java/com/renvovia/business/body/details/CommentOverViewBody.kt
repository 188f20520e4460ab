package com.renvovia.business.body.details

import java.io.Serializable

/**
 * The reviews overview of the goods detail page: the first text and image reviews, the filter
 * options and what the translate row shows.
 */
data class CommentOverViewBody(
    val totalImageCommentSize: Int = 0,
    val filterOptions: List<ReviewFilterOptionItem>? = null,
    val commentDetailList: List<CommentInfoResponseBody>? = null,
    val commentImageList: List<CommentImageResponseBody>? = null,
    val translateInfo: TranslateInfo? = null
) : Serializable {

    data class TranslateInfo(
        val translationLanguage: String? = null,
        val translationToolText: String? = null,
        val translationToolImage: String? = null
    ) : Serializable
}
