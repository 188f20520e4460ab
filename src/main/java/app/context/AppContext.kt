package app.context

import android.app.Application
import android.content.Context
import android.provider.Settings
import albedor.EventTracker
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import net.gardanex.ErrorHandlerHolder
import net.gardanex.NetworkErrorHandler
import java.util.UUID

/**
 * Application-wide state: the application and its context, the API domain, the shared network
 * error handler, and the user's tracking and ad personalization consent.
 */
object AppContext {

    private const val PREFS = "app_context"
    private const val KEY_BASE_URL = "env_base_url"
    private const val KEY_AD_PERSONALIZATION = "ad_personalization_enable"
    private const val KEY_CONSENT = "data_collection_consent"
    private const val KEY_DEVICE_ID = "device_id"
    private const val DEFAULT_BASE_URL = "https://api-shop-us.shop.example/"
    private const val DEFAULT_TRACK_URL = "https://stats.mx.shop.example/"

    /**
     * Set by the application in onCreate, before anything else reads it.
     */
    @get:JvmName("requireApplication")
    lateinit var application: Application

    /**
     * The API base url. Read once by the network layer when Retrofit is first built.
     */
    @JvmField
    var baseUrl: String = DEFAULT_BASE_URL

    var apiHost: String? = null
    var tracker: Any? = null
    var versionName: String = ""

    @get:JvmName("getErrorHandlerHolderValue")
    private val errorHandlerHolder: ErrorHandlerHolder by lazy {
        ErrorHandlerHolder().also {
            it.errorHandler = NetworkErrorHandler().apply { application = getApplication() }
        }
    }

    @get:JvmName("contextValue")
    val context: Application
        get() = application

    /**
     * The domain the app talks to; switching it is remembered across starts.
     */
    var currentDomain: String
        get() = baseUrl
        set(value) {
            baseUrl = value
            prefs().edit().putString(KEY_BASE_URL, value).apply()
        }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun application(): Application = application

    @JvmStatic
    fun getInstance(): Application = application

    @JvmStatic
    fun get(): Application = application

    @JvmStatic
    fun getContext(): Application = application

    @JvmStatic
    fun getAppContext(): Application = application

    @JvmStatic
    fun c(): Application = application

    /**
     * Makes sure the application is set and the stored domain is loaded before a model builds its
     * network client: the one that the environment switch stored in the app's preferences, else
     * this object's own.
     */
    @JvmStatic
    fun init() {
        (AppCacheHelper.getStringPref(application, KEY_BASE_URL, null)?.takeIf { it.isNotBlank() }
            ?: prefs().getString(KEY_BASE_URL, null))?.takeIf { it.isNotBlank() }?.let { baseUrl = it }
    }

    @JvmStatic
    fun ensureInit() = init()

    @JvmStatic
    fun initialize() = init()

    @JvmStatic
    fun checkInitialized() = init()

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    @JvmStatic
    fun getBaseTrackUrl(): String = DEFAULT_TRACK_URL

    @JvmStatic
    fun getErrorHandlerHolder(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun getErrorHandler(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun errorHandler(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun component(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun appScope(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun getAppStore(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun getGlobalHandler(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun getGlobalConfig(): ErrorHandlerHolder = errorHandlerHolder

    @JvmStatic
    fun context(): ErrorHandlerHolder = errorHandlerHolder

    /**
     * A stable id for this install, made once and kept in preferences.
     */
    @JvmStatic
    fun deviceId(): String {
        val prefs = prefs()
        prefs.getString(KEY_DEVICE_ID, null)?.let { return it }
        val androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrBlank()) UUID.randomUUID().toString() else androidId
        prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    /**
     * Events are sent only when the caller's flag allows it and the user has not refused data
     * collection.
     */
    @JvmStatic
    fun isTrackingAllowed(enabled: Boolean): Boolean =
        enabled && prefs().getBoolean(KEY_CONSENT, true)

    @JvmStatic
    fun setConsentState(granted: Boolean) {
        prefs().edit().putBoolean(KEY_CONSENT, granted).apply()
    }

    @JvmStatic
    fun setAdPersonalizationEnabled(enable: Boolean) {
        prefs().edit().putBoolean(KEY_AD_PERSONALIZATION, enable).apply()
    }

    @JvmStatic
    fun saveAdPersonalization(enable: Boolean) = setAdPersonalizationEnabled(enable)

    /**
     * Stores the flag and returns it, for handing on to analytics.
     */
    @JvmStatic
    fun updatePersonalizationFlag(enable: Boolean): Boolean {
        setAdPersonalizationEnabled(enable)
        return enable
    }

    @JvmStatic
    fun toBoxed(enable: Boolean): Boolean = enable

    @JvmStatic
    fun consentValue(enable: Boolean): Boolean = enable

    /**
     * Tracks one action with the current time.
     */
    @JvmStatic
    fun trackEvent(
        tracker: EventTracker,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        defaults: Int
    ) {
        tracker.trackAction(category, action, label, value)
    }

    /**
     * Reports an app-level event, such as APPOPEN, as a callback event.
     */
    @JvmStatic
    fun reportEvent(
        source: Any?,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        defaults: Int
    ) {
        EventTracker.trackAction(category ?: "callback", action ?: label, value)
    }

    @JvmStatic
    fun notNull(value: Any?, name: String) {
        if (value == null) throw NullPointerException("$name must not be null")
    }

    private fun prefs() = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
