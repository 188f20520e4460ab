package com.renvovia.business.body.login

/**
 * Fields are set one by one after construction; type may stay null.
 */
class BindPhoneRequestBody {
    var userName: String? = null
    var code: String? = null
    var type: Int? = null
}
