/*
 * Holds one product review: reviewer, score, publish time, size, images, and original text with an
 * optional translation, each with a right-to-left flag. Only currentState can change after
 * construction.
 */
package com.renvovia.android.domain.goods.dto

import androidx.annotation.Keep
import com.renvovia.business.body.common.ImageCommonBody
import java.io.Serializable

@Keep
data class CommentItem(
    val goodsId: Int,
    val id: Int?,
    val images: List<ImageCommonBody>?,
    val userNickName: String,
    val productScore: Float,
    val publishTimeStr: String,
    val sizeValue: String?,


    val originalContent: String? = "",
    val translatedContent: String? = null,
    val showTranslateButton: Boolean = false,
    val originalRtl: Boolean = false,
    val translatedRtl: Boolean = false,

    var currentState: Int = 0
) : Serializable {
    companion object {
        /**
         * A fixed value stops Java serialization from computing its own version id.
         */
        private const val serialVersionUID: Long = -1
    }
}
