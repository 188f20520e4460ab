/*
 * Serializable data class that holds the excluded goods IDs and the recommendation type as
 * nullable DomBlock values. @Keep stops shrinking from removing it.
 */
package com.renvovia.order.bean

import androidx.annotation.Keep

import com.renvovia.loki.lopt.component.DomBlock

import java.io.Serializable

@Keep
data class RecommendBean(
    val excludedGoodsIds: List<DomBlock>?,
    val recommendType: DomBlock?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
