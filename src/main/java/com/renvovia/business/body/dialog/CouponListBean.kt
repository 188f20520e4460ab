/*
 * Holds a coupon id with its popup message texts; both may be null.
 */
package com.renvovia.business.body.dialog

data class CouponListBean(val id: Int?, val popupMsgList: List<String>?)
