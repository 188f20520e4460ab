package app.tasks2

import android.content.Context
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Facebook SDK switches the app reads before logging, and the cached result of the
 * automatic event setup query.
 */
object FacebookEventLogger {

    private const val PREFS = "com.facebook.sdk.USER_SETTINGS"
    private const val KEY_SETUP_ENABLED = "auto_event_setup_enabled"
    private const val KEY_SETUP_TIME = "auto_event_setup_fetch_time"

    class SetupStatus {
        var enabled = false
        var fetchTime = 0L
    }

    /**
     * The setup query needs the advertiser id, so it runs only while its collection is allowed.
     */
    object FeatureToggle {
        fun isEnabled(): Boolean = FacebookSdk.getAdvertiserIDCollectionEnabled()
    }

    @JvmField
    val featureToggle = FeatureToggle

    /**
     * Set while a setup query is running, so only one runs at a time.
     */
    @JvmField
    val isFetching = AtomicBoolean(false)

    /**
     * The last saved setup result; disabled and never fetched until one is saved.
     */
    val setupStatus: SetupStatus by lazy {
        SetupStatus().apply {
            if (FacebookSdk.isInitialized()) {
                val prefs = prefs()
                enabled = prefs.getBoolean(KEY_SETUP_ENABLED, false)
                fetchTime = prefs.getLong(KEY_SETUP_TIME, 0L)
            }
        }
    }

    @JvmStatic
    fun saveStatus(status: SetupStatus) {
        prefs().edit()
            .putBoolean(KEY_SETUP_ENABLED, status.enabled)
            .putLong(KEY_SETUP_TIME, status.fetchTime)
            .apply()
    }

    @JvmStatic
    fun isEnabled(): Boolean = FacebookSdk.isInitialized()

    @JvmStatic
    fun isAutoLogEnabled(): Boolean = FacebookSdk.isInitialized() && FacebookSdk.getAutoLogAppEventsEnabled()

    /**
     * Crash analysis and reports are kept only when the app lets the SDK log events itself.
     */
    @JvmStatic
    fun isClientApp(): Boolean = isAutoLogEnabled()

    private fun prefs() = FacebookSdk.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
