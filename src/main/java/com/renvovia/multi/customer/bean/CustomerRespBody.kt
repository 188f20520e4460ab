/*
 * Serializable, kept response body carrying the nullable login token from the token request.
 */
package com.renvovia.multi.customer.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CustomerRespBody(val loginToken: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
