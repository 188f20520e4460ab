package apihost

import app.context.AppContext

/**
 * The API host for requests built outside Retrofit: the app's current domain (AppContext's base
 * url, as the environment switch sets it), without its trailing slash.
 */
class ApiHostProvider private constructor() {

    fun host(): String = AppContext.getBaseUrl().trimEnd('/')

    companion object {
        @JvmStatic
        val instance = ApiHostProvider()

        @JvmStatic
        val baseUrl: String
            get() = instance.host()

        @JvmStatic
        fun getApiHost(): String = instance.host()
    }
}
