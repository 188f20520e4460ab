package com.renvovia.business.payment.interfaces

import android.content.Context
import paymentservice.JuspayAppInfoHelper

/**
 * Service that makes the Juspay app-info helper; registered through the component router.
 */
interface IJusPayAppInfoHelperFactory {
    fun newJusPayAppInfoHelper(context: Context): JuspayAppInfoHelper?
}
