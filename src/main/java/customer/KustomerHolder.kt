package customer

import com.renvovia.business.customer.DranebexApi

/**
 * The customer-service service that startup obtained, for later login, logout and opening.
 */
object KustomerHolder {

    @JvmField
    var api: DranebexApi? = null

    val customer: DranebexApi?
        get() = api
}
