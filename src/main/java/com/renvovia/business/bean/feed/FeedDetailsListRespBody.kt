/*
 * Describes a feed details response as a list of items whose fields are all nullable. Each item
 * nests image and goods lists, and its like state, like count and share count are var, so they can
 * be changed on the item in place.
 */
package com.renvovia.business.bean.feed

class FeedDetailsListRespBody : ArrayList<FeedDetailsListRespBody.FeedDetailsListRespBodyItem>(){
    data class FeedDetailsListRespBodyItem(
        val id: Int?,
        val imageVOList: List<ImageVO>?,
        var isLike: Boolean?,
        var likeNum: Int?,
        val newGoodsItemVOS: List<GoodsItemVO>?,
        var shareNum: Int?,
        val title: String?,
        val type: Int?
    ) {
        /**
         * Only isSendTrack has a default, false, and it is mutable per image.
         */
        data class ImageVO(
            val height: Int?,
            val imageKey: String?,
            val imageUrl: Any?,
            val weight: Any?,
            val width: Int?,
            var isSendTrack: Boolean = false
        )

        data class GoodsItemVO(
            val discountValue: Int?,
            val goodsId: Int?,
            val goodsName: String?,
            val imageUrl: String?,
            val minPromotePrice: Float?,
            val minSalesPrice: Float?,
            val minPromotePriceText: String?,
            val minSalesPriceText: String?,
            val priceIconUrl: String?
        )
    }
}
