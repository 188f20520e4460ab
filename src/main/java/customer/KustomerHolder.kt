package customer

import com.renvovia.business.customer.KustomerApi

/**
 * The customer-service service that startup obtained, for later login, logout and opening.
 */
object KustomerHolder {

    @JvmField
    var api: KustomerApi? = null

    val customer: KustomerApi?
        get() = api
}
