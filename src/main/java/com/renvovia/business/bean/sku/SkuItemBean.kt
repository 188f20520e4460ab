package com.renvovia.business.bean.sku

/**
 * One sku spec of a goods (skuTypeId 1 colour, 2 size) with its values and the selected one.
 */
class SkuItemBean : java.io.Serializable {
    var goodsId: Int = 0
    var skuTypeId: Int = 0
    var skuName: String? = null
    var skuItemAttributes: MutableList<SkuItemAttributeBean> = mutableListOf()
    var selectSkuItemAttributeBean: SkuItemAttributeBean? = null
    var showSizeChart: Boolean = false
    var sizeGuideLinkUrl: String? = null
    var sizeRecommendNew: SizeRecommend? = null

    /** The size guide link and button text the server recommends for the size spec. */
    data class SizeRecommend(
        val sizeGuideUrl: String? = null,
        val sizeGuideBtn: String? = null,
        val sizeExtraDescription: String? = null,
        val sizeRecommendUrl: String? = null,
        /** The text of the size recommendation button. */
        val sizeRecommendBtn: String? = null,
    ) : java.io.Serializable
}
