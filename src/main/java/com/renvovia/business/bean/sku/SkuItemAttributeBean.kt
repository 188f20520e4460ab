package com.renvovia.business.bean.sku

/**
 * One value of a sku spec (a colour or a size) and its state in the picker.
 */
class SkuItemAttributeBean : java.io.Serializable {
    var skuKeyId: Int = 0
    var skuTypeName: String? = null
    var skuValueId: Int = 0
    var skuValue: String? = null
    var valueEn: String? = null
    var thumbImageUrl: String? = null
    var colorImageUrl: String? = null
    /** The colour picture's id, -1 when no picture belongs to the value. */
    var picId: Int = -1
    var isAvailable: Boolean = false
    var isChecked: Boolean = false
    var buttonType: Int = 0
    var buttonName: String? = null
    var buttonIcon: String? = null
}
