/*
 * Carries a payment method's sub-option items and actions, plus two nullable DomBlock values for
 * protocol data and app selection.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * selectFirstAvailableApp is the only var, so it alone can be reassigned after construction.
 */
data class OrderPreviewPaymentSubOptionBean(
    val subOptions: List<OrderPreviewPaymentSubOptionItemBean>?, // Subcard information for this payment method

    val actions: List<ActionBean>?,

    val forceToUseProtocolData: DomBlock?,
    var selectFirstAvailableApp: DomBlock?,

)
