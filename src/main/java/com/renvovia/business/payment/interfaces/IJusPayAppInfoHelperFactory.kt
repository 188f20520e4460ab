package com.renvovia.business.payment.interfaces

import android.content.Context
import paymentservice.JuspayAppInfoHelper

/**
 * Service (looked up through the router's ServiceManager) that makes the Juspay app-info helper.
 */
interface IJusPayAppInfoHelperFactory {
    fun newJusPayAppInfoHelper(context: Context): JuspayAppInfoHelper?
}
