package com.renvovia.business.body.details

import java.io.Serializable

/**
 * One spec of a goods (key id 1 is the color, 2 the size) with the values it can take.
 */
data class SkuTypeBean(
    val specificationKeyId: Int = 0,
    val specificationKeyName: String? = null,
    val specificationValues: List<SpecificationValuesBean> = emptyList(),
) : Serializable {

    data class SpecificationValuesBean(
        val specificationKeyId: Int = 0,
        val specificationValueId: Int = 0,
        val specificationValue: String? = null,
        val valueEn: String? = null,
        val isAvailable: Boolean = false,
        val colorPic: String? = null,
        val skcPGs: String? = null,
        val itemTrack: String? = null,
        val buttonType: Int = 0,
        val buttonName: String? = null,
        val buttonIcon: String? = null,
    ) : Serializable
}
