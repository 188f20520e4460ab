/*
 * Request body with coupon ids, where the list and each entry may be null, plus an action type and
 * a popup resource id.
 */
package com.renvovia.business.body.dialog

data class ReceiveCouponRequestBody(val ids: List<Int?>?, val actionType: String?, val popResourceId: String?)
