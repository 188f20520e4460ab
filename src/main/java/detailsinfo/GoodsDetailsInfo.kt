package detailsinfo

import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.body.common.TagCommonBody

/**
 * The goods and price texts of the detail page as the detail (V2) response gives them.
 */
class GoodsDetailsInfo {
    var goodsId: Int = 0
    var name: String? = null
    var description: String? = null
    var salesPrice: String? = null
    var salesPriceText: String? = null
    var orginalPriceText: String? = null
    var priceMrpText: String? = null
    var priceTaxText: String? = null
    var promotion: Boolean = false
    var vipPrice: Boolean = false
    var vipPriceText: String? = null
    var priceIcon: PriceIcon? = null
    var tagList: List<TagCommonBody>? = null
    var discountValueText: String? = null
}
