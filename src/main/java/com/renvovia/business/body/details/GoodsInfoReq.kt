package com.renvovia.business.body.details

/**
 * The body of a goods detail request: which goods (and colour, skcPGs), from which page type,
 * and for a preview or a landing page.
 */
data class GoodsInfoReq @JvmOverloads constructor(
    val goodsId: Int,
    val skcPGs: String? = null,
    val pgType: Int? = null,
    val previewTime: Long? = null,
    val landingFlag: String? = null,
    /** The entrance scene of the page; the floating comment shows only for the view model's scene. */
    val scene: String? = null,
)
