package com.renvovia.business.bean.sku

/**
 * One sellable size (sku) of a goods: its id, name, prices, stock state and buy button.
 */
class SkuGroupBean {
    var goodsId: Int = 0
    var skuGroupId: Int = 0
    var skuGroupValueId: String? = null
    var skuGroupName: String? = null
    var skuGroupImageUrl: String? = null
    /** The picture id of the group's colour, -1 when unknown. */
    var picId: Int = -1
    var skcPGs: String? = null
    var itemTrack: String? = null

    var salePrice: Int = 0
    var salePriceText: String? = null
    var originalPrice: Int = 0
    var originalPriceText: String? = null
    var vipPriceText: String? = null
    var discountValue: String? = null

    /** In stock and on sale. */
    var isAvailable: Boolean = false
    var addBagButton: AddBagButton = AddBagButton(0, null)

    /** The delivery type of the SKU's delivery row (its tag). */
    var tagType: String? = null
}
