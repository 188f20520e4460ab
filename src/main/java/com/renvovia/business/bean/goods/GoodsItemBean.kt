/*
 * Holds the data of one goods card as mutable fields: identity and tracking strings, price texts,
 * stock and badges, the card's place in the layout, and the colour and size choices. Nested types
 * hold each colour tile and each sku. The class holds no logic of its own, so every value here is
 * whatever its caller last wrote.
 */
package com.renvovia.business.bean.goods

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renvovia.business.body.common.BigSalesPrice
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.common.TagCommonBody

/**
 * What a goods card shows, filled from a list response by BodyDataConvertBean.
 */
open class GoodsItemBean {
    var goodsId: Int = 0
    var goodsType: Int? = null
    var goodsName: String? = null
    var goodsImageUrl: String? = null
    var skcMainImg: String? = null
    var jumpUrl: String? = null
    var itemTrack: String? = null
    var skcPGs: String? = null

    var salePrice: String? = null
    var salePriceText: String? = null
    var originalPrice: String? = null
    var originalPriceText: String? = null
    var priceIcon: MediaCommonBody? = null
    var discountRatio: String? = null
    var discountValueText: String? = null
    var hitBigSaleEvent: Boolean = false
    var bigSalesPrice: BigSalesPrice? = null

    /**
     * Nullable, so an unset value stays apart from false, unlike the plain Boolean flags below.
     */
    var fastDelivery: Boolean? = null
    /**
     * The stock count and isSoldOut are separate fields; neither is derived from the other here.
     */
    var currentStorage: Int = 0
    var isAddWishList: Boolean = false
    var isSoldOut: Boolean = false
    var soldOutMaskUrl: String? = null
    var informationAlpha: String? = null
    var hideBuyBtn: Boolean = false
    var copywritting: TagCommonBody? = null
    var tagList: List<TagCommonBody>? = null

    var columnSize: Int = 0
    var moduleIndex: Int = 0
    var isRecommend: Boolean = false
    var isSimilar: Boolean = false
    var isNeedSendTrack: Boolean = false

    var colorBeanList: MutableList<ColorBean>? = null
    /**
     * The picked colour is kept both as a bean and as an id, and nothing here keeps the two in
     * step, so a change to one needs the other updated too.
     */
    var colorSelectBean: ColorBean? = null
    var colorSelectId: String? = null
    /**
     * Starts at -1, while the other Int ids in this class start at 0.
     */
    var sizeSelectId: Int = -1
    var skuList: List<SkuBean>? = null

    /** One colour of the goods, with its picture. */
    class ColorBean : MultiItemEntity {
        var position: Int = 0
        var colorId: String? = null
        var colorName: String? = null
        var colorGoodsImageUrl: String? = null
        var colorGoodsImageId: Int = 0
        var colorImageUrl: String? = null
        var mainColorId: String? = null
        var itemTrack: String? = null
        var columnSize: Int = 0
        var isChecked: Boolean = false
        var needThumbSize: Boolean = false
        var isNewUI: Boolean = false
        /** 0 image, 1 video. */
        var type: Int = 0
        var videoThumbUrl: String? = null

        /**
         * The multi-item adapter picks its layout by this value, so type 0 or 1 decides between
         * the image view and the video view.
         */
        override fun getItemType(): Int = type
    }

    /** One size (sku) of the goods and its buy button. */
    class SkuBean {
        var goodsId: Int = 0
        var goodsPicId: String? = null
        var skuId: Int = 0
        var skuThumb: String? = null
        var skuValue: String? = null
        var skuValueId: String? = null
        var buttonType: Int = 0
        var buttonIcon: String? = null
        var buttonName: String? = null
    }
}
