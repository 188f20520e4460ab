package com.renvovia.business.body.login

/**
 * A Google (type 10) or Facebook (type 20) account, sent to log in with it.
 */
class ThirdLoginRequestBody {
    var id: String? = null
    var idToken: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var picture: String? = null
    var hd: String? = null
    var locale: String? = null
    var type: Int = 0
    var pid: String? = null
}
