/*
 * Serializable label colors for background, font and frame, each possibly null.
 */
package com.renvovia.business.body.common

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LabelCommonBody(
    val bgColor: String?,
    val fontColor: String?,
    val frameColor: String?
):Serializable {
    companion object{
        /**
         * Stream version id checked on deserialization.
         */
        private const val serialVersionUID = 1L
    }
}
