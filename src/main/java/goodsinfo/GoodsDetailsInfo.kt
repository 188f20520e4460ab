/*
 * Mutable holder of the goods detail page's header data, filled field by field by its users.
 * Nothing in it computes or checks values, and the prices are kept as the strings given.
 */
package goodsinfo

import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.body.common.PriceIconTip
import com.renvovia.business.body.common.TagCommonBody

/**
 * What the top of the goods detail page shows: name, description, the price row (sale, original,
 * line and VIP price, discount, icon, unit) and the tags.
 */
class GoodsDetailsInfo {
    var goodsId: Int = 0
    var skuId: Int = 0
    var goodsName: String? = null
    var goodsDescription: String? = null
    var priceType: Int = 0
    var salePrice: String? = null
    var originalPrice: String? = null
    var originPrice: String? = null
    var linePrice: String? = null
    var showLinePrice: Boolean = false
    var vipPrice: String? = null
    var priceText: String? = null
    var salesPriceText: String? = null
    var promotePriceText: String? = null
    var priceMrpText: String? = null
    var priceTaxText: String? = null
    var vipPriceText: String? = null
    var formattedPromotePrice: String? = null
    var currencySymbol: String? = null
    var priceUnit: String? = null
    var discount: String? = null
    var discountText: String? = null
    var discountTag: String? = null
    var showDiscount: Boolean = false
    var isPromotion: Boolean = false
    var isVip: Boolean = false
    var isVipGuide: Boolean = false
    var isVipPrice: Boolean = false
    var isFlash: Boolean = false
    var isSoldOut: Boolean = false
    /**
     * isAvailable starts true while every other flag starts false, so an instance nobody has
     * filled reads as available.
     */
    var isAvailable: Boolean = true
    var priceIcon: PriceIcon? = null
    var priceIconTip: PriceIconTip? = null
    /**
     * tooltip is a second name for priceIconTip: reading or writing either one reads or writes the
     * same field.
     */
    var tooltip: PriceIconTip?
        get() = priceIconTip
        set(value) {
            priceIconTip = value
        }
    var tagList: List<TagCommonBody>? = null
}
