/*
 * Describes one goods of a list response as mutable properties with defaults, so a parsed object
 * is usable even when the server leaves fields out. Ids, counts and discountValue start at 0,
 * plain flags at false, and everything else at null. @Keep keeps this class and SkuListBean, with
 * their member names, through code shrinking. Both classes implement java.io.Serializable.
 */
package com.renvovia.business.body.goods

import androidx.annotation.Keep
import com.renvovia.business.body.common.BigSalesPrice
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.common.TagCommonBody
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody

/**
 * One goods of a goods list as the server sends it.
 */
@Keep
class GoodsItemResponseBody : java.io.Serializable {
    var goodsId: Int = 0
    /**
     * Nullable, so an absent value stays null rather than 0.
     */
    var activeType: Int? = null
    var goodsName: String? = null
    var sizeType: String? = null
    var skcMainImg: String? = null
    var jumpUrl: String? = null
    var itemTrack: String? = null
    var skcPGs: String? = null

    var promotePrice: String? = null
    var promotePriceText: String? = null
    var salePrice: String? = null
    var salePriceText: String? = null
    var minPromotePrice: String? = null
    var minPromotePriceText: String? = null
    var minSalesPrice: String? = null
    var minSalesPriceText: String? = null
    var priceIcon: MediaCommonBody? = null
    /**
     * 0 when the response has no discount; discountValueText is then null unless sent.
     */
    var discountValue: Int = 0
    var discountValueText: String? = null
    var hitBigSaleEvent: Boolean = false
    var bigSalesPrice: BigSalesPrice? = null

    /**
     * A Boolean? so null means the response did not say, which differs from false. hideBuyBtn
     * works the same way.
     */
    var fastDelivery: Boolean? = null
    var currentStorage: Int = 0
    var isWish: Boolean = false
    var isAddWish: Boolean = false
    /** 0 on sale, anything else sold out. */
    var isVendibility: Int = 0
    var soldOutMask: String? = null
    var informationAlpha: String? = null
    var hideBuyBtn: Boolean? = null
    var copywritting: TagCommonBody? = null
    var tagList: List<TagCommonBody>? = null
    var imageList: List<RecommendGoodsItemResponseBody.ImageListBean>? = null
    /**
     * Null when absent, so readers must handle null as well as an empty list.
     */
    var skuList: List<SkuListBean>? = null

    @Keep
    class SkuListBean : java.io.Serializable {
        /**
         * goodsPicId is a String even though goodsId and saleSkuId are ints.
         */
        var goodsId: Int = 0
        var goodsPicId: String? = null
        var saleSkuId: Int = 0
        var skuThumb: String? = null
        var skuValue: String? = null
        var buttonType: Int = 0
        var buttonIcon: String? = null
        var buttonName: String? = null
    }
}
