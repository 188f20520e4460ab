/*
 * Request body for sending a verification code; both fields start null.
 */
package com.renvovia.business.body.login

class GetVerifyCodeRequestBody {
    var phone: String? = null
    var platform: Int? = null
}
