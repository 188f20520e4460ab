package apihost

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

/**
 * The API host for requests built outside Retrofit: the app's current domain (AppContext's base
 * url, as the environment switch sets it), without its trailing slash.
 */
class ApiHostProvider private constructor() {

    fun host(): String = AppContext.getBaseUrl().trimEnd('/')

    /** The base url the environment switch stored ("env_base_url"), else the current domain. */
    fun baseUrl(): String =
        AppCacheHelper.getStringPref(AppContext.getApplication(), "env_base_url", null)
            ?.takeIf { it.isNotBlank() } ?: AppContext.getBaseUrl()

    /** Language requests go to the same domain as the rest of the API. */
    fun langApiDomain(): String = baseUrl()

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
