/*
 * Serializable price display values; the suffix text, suffix color and icon may be null.
 */
package com.renvovia.business.body.common

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BigSalesPrice(
    val pricePrefixText: String,
    val pricePrefixTextColor: String,
    val priceSymbolText: String,
    val priceColor: String,
    val priceSuffixText: String?,
    val priceSuffixTextColor: String?,
    val icon: MediaCommonBody?
) : Serializable {
    companion object{
        /**
         * Fixed stream version id; changing it rejects previously serialized instances.
         */
        private const val serialVersionUID = -1L
    }
}
