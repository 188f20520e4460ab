package com.renvovia.business.body.details

import java.io.Serializable

/**
 * What the goods detail page shows while it loads: the goods name and its first pictures.
 */
data class GoodsDetailPreviewBean(
    val goodsName: String?,
    val images: List<DetailsGoodsImage>?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
