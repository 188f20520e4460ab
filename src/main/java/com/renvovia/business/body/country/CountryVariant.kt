package com.renvovia.business.body.country

/**
 * Routes that depend on the country variant of the app.
 */
object CountryVariant {
    private const val LOGIN_PATH = "login"

    /** The router path of the login screen (host feature_user). */
    val loginActivityPathString: String
        @JvmName("loginActivityPath") get() = LOGIN_PATH

    fun getLoginActivityPathString(): String = LOGIN_PATH
}
