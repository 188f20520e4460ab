/*
 * Groups the nullable DomBlock parts of an OTP section in an order preview, such as title, phone
 * number, code and remaining time, with its actions.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * Every property is nullable, so any part may be missing.
 */
data class OrderPreviewOtpBean(
    val icon: DomBlock?,
    val title: DomBlock?,
    val subTitle: DomBlock?,
    val phoneNumber: DomBlock?,
    val description: DomBlock?,
    val otp: DomBlock?,
    val leftTime: DomBlock?,
    val leftTimeFormat: DomBlock?,

    val actions: List<ActionBean>?,

    )
