package com.renvovia.business.body.details

import java.io.Serializable

/**
 * Delivery info for a goods and pin code. shippingInfo holds one row per inner list; it is shown
 * only when isAvailable is 1.
 */
data class DeliveryInfoResponseBody(
    val isShowPinCodeInput: Boolean = false,
    val pinCodeInputType: String? = null,
    val isPinCodeUpperCase: Boolean = false,
    val pinCode: String? = null,
    val pinCodeLength: Int = 0,
    val pinCodeRegex: String? = null,
    val pinCodePlaceHolderMsg: String? = null,
    val pinCodeInvalidMsg: String = "",
    val pinCodeOutOfServiceMsg: String = "",
    val shippingTitle: String? = null,
    val shippingLink: String = "",
    val isAvailable: Int = 0,
    val shippingInfo: List<List<DeliveryInfoBottomBean>>? = null,
    val richContent: String = "",
    val returnDialog: ReturnPolicyInfo? = null
) : Serializable {

    /**
     * One piece of a delivery row: type 0 is rich text, other types are icons whose url is in
     * richContent.
     */
    data class DeliveryInfoBottomBean(
        val type: Int = 0,
        val richContent: String? = null,
        val deliveryType: String? = null
    ) : Serializable
}
