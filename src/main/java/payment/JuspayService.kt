package payment

import android.content.Context

/**
 * The Juspay payment SDK as a router service: [preInit] warms the SDK up before the first payment.
 */
interface JuspayService {
    fun preInit(context: Context)
}
