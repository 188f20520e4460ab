package com.renvovia.business.body.dialog

/**
 * The coupon pop-up the server offers for a position: its list of coupons, or an image when
 * imageBO is set, and the small floating thumbnail.
 */
data class GetDialogInfoResponseBody(
    val popResourceId: String?,
    val title: String?,
    val pop: Boolean,
    val actionType: String?,
    val couponList: MutableList<CouponListBean>?,
    val imageBO: ImageBO?,
    val thumbnailImageBO: ImageBO?,
) {
    data class ImageBO(val imageUrl: String?, val width: Int, val height: Int)

    val couponIdList: List<Int?>?
        get() = couponList?.map { it.id }

    fun isImageType(): Boolean = imageBO != null
}
