/*
 * Gson-mapped response with a goodsCollocations list, each item nesting its own goods list; every
 * field is nullable, so callers must handle absent keys.
 */
package com.renvovia.business.body.details

import com.google.gson.annotations.SerializedName

data class TordeRaResponse(
        @SerializedName("goodsCollocations")
        val goodsCollocations : List<TordeRaResponseItem>?
) {

    /**
     * Gson fills title and subTitle from the JSON keys collocationText and collocationItemText, so
     * renaming these properties keeps the mapping.
     */
    data class TordeRaResponseItem(
            val colorId: Int?,
            val colorIdList: List<Int>?,

            @SerializedName("collocationText")
            val title: String?,

            @SerializedName("collocationItemText")
            val subTitle: String?,

            val goodsCollocationId: String?,
            val mainSkuImage: String?,

            @SerializedName("collocationList")
            val collocationList: List<GoodsMainDataResponseBody>?,

            val itemTrack: String?

    )


}
