/*
 * Holds one recommended goods as the server sends it, in groups: what is shown (name, main
 * picture, size type, tracking text), the prices and discount with their display texts, delivery,
 * stock, wish and buy-button state with tags, and the goods' colour pictures. Every field is
 * mutable, so the parser fills the object field by field.
 */
package com.renvovia.business.body.recommend

import androidx.annotation.Keep
import com.renvovia.business.body.common.BigSalesPrice
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.common.TagCommonBody

/**
 * One recommended goods as the server sends it.
 */
@Keep
class RecommendGoodsItemResponseBody : java.io.Serializable {
    /**
     * Stays 0 until the parsed data sets it.
     */
    var goodsId: Int = 0
    var activeType: Int? = null
    var goodsName: String? = null
    var sizeType: String? = null
    var skcMainImg: String? = null
    var itemTrack: String? = null
    var skcPGs: String? = null

    var promotePrice: String? = null
    var promotePriceText: String? = null
    var salePrice: String? = null
    var salePriceText: String? = null
    var priceIcon: MediaCommonBody? = null
    var discountValue: Int = 0
    var discountValueText: String? = null
    var hitBigSaleEvent: Boolean = false
    var bigSalesPrice: BigSalesPrice? = null

    /**
     * Null until set, so a missing value stays apart from false; the same holds for hideBuyBtn.
     */
    var fastDelivery: Boolean? = null
    var currentStorage: Int = 0
    var isWish: Boolean = false
    var informationAlpha: String? = null
    var hideBuyBtn: Boolean? = null
    var copywritting: TagCommonBody? = null
    var tagList: List<TagCommonBody>? = null
    /**
     * One ImageListBean per colour picture; null when the server sends no list.
     */
    var imageList: List<ImageListBean>? = null

    /** One colour picture of the goods. */
    @Keep
    class ImageListBean {
        var colorId: String? = null
        var color: String? = null
        var colorPic: String? = null
        var mainColorId: String? = null
        var goodsThumb: String? = null
        var picId: Int = 0
        var itemTrack: String? = null
        /**
         * False unless the data marks this picture as chosen.
         */
        var select: Boolean = false
        var sizeId: Int = 0
        /** "image" or "video". */
        var type: String? = null
        var videoThumb: String? = null
    }
}
