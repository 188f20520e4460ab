package util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.Log
import androidx.core.content.IntentCompat
import androidx.core.os.ConfigurationCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.cs.CsEntranceView
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.site.bean.UbConfigBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.remoteconfig.RemoteArmsConfig
import com.renvovia.business.remoteconfig.RemoteComplianceConfig
import com.renvovia.business.remoteconfig.RemoteLogConfig
import com.renvovia.common.bean.HostConfigBean
import com.renvovia.common.bean.PrefetchConfigBean
import java.io.Closeable
import java.lang.reflect.Method
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Screen units, remote config values read from the default config instance, the customer service
 * entrance, and small date, digest and reflection helpers.
 */
object DensityUtils {

    private const val TAG = "DensityUtils"
    private val gson = Gson()

    // ---------------- screen units ----------------

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    /**
     * Puts the application's display metrics back to the system ones after a screen adaptation
     * changed them.
     */
    @JvmStatic
    fun resetDensity() {
        val app = LibraryConfig.application ?: return
        app.resources.displayMetrics.setTo(Resources.getSystem().displayMetrics)
    }

    // ---------------- remote config ----------------

    /** True once the default config instance exists, so LibraryConfig.getDefaultInstance() does not throw. */
    @JvmStatic
    val configReady: Boolean get() = LibraryConfig.defaultInstance != null
    @JvmStatic
    val configLoaded: Boolean get() = configReady
    @JvmStatic
    val isConfigReady: Boolean get() = configReady
    @JvmStatic
    val isConfigLoaded: Boolean get() = configReady
    @JvmStatic
    val remoteConfigReady: Boolean get() = configReady
    @JvmStatic
    val isReady: Boolean get() = configReady
    @JvmStatic
    val isEnable: Boolean get() = configReady
    @JvmStatic
    val isEnabled: Boolean get() = configReady
    @JvmStatic
    val enabled: Boolean get() = configReady
    @JvmStatic
    val isInitialized: Boolean get() = configReady
    @JvmStatic
    val welreVioEnabled: Boolean get() = configReady
    @JvmStatic
    val needReset: Boolean get() = configReady
    @JvmStatic
    val isTestMode: Boolean get() = configReady
    @JvmStatic
    val debugEnabled: Boolean get() = configReady

    /** Set once the config instance is created at launch; until then items read as "". */
    @JvmStatic
    @Volatile
    var hammerLaunchEnable: Boolean = false

    /** The site's config tenant and group, set when the config instance is created. */
    @JvmStatic
    lateinit var ubConfigInfo: UbConfigBean

    @JvmStatic
    var chatConfig: UbcCsManager.ChatConfig? = null

    /** The item's value, or "" before the config instance is set up at launch or when it is missing. */
    @JvmStatic
    fun getString(key: String): String =
        if (hammerLaunchEnable) LibraryConfig.defaultInstance?.getItem(key)?.value ?: "" else ""

    @JvmStatic
    fun getConfigString(key: String): String = getString(key)

    @JvmStatic
    fun getBoolean(key: String): Boolean = getString(key).trim().let { it.equals("true", true) || it == "1" }

    @JvmStatic
    fun getConfigBoolean(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun getBooleanFlag(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun isSwitchOn(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun isSwitchOpen(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun isFeatureEnabled(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun isEnabled(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    @JvmStatic
    fun getConfigLong(key: String): Long = getLong(key)

    private fun <T> parse(key: String, type: Class<T>): T? {
        val json = getString(key)
        if (json.isEmpty()) return null
        return runCatching { gson.fromJson(json, type) }.getOrNull()
    }

    @JvmStatic
    fun getComplianceConfig(): RemoteComplianceConfig? = parse("data_compliance", RemoteComplianceConfig::class.java)

    @JvmStatic
    fun complianceConfig(): RemoteComplianceConfig? = getComplianceConfig()

    @JvmStatic
    fun getRemoteComplianceConfig(): RemoteComplianceConfig? = getComplianceConfig()

    /** host_switch_config; with no value every switch config is null. */
    @JvmStatic
    fun getHostConfig(): HostConfigBean =
        parse("host_switch_config", HostConfigBean::class.java) ?: HostConfigBean(null, null, null, null, null)

    /** arms_config: whether the RUM SDK starts, and whether API errors go to it as custom events. */
    @JvmStatic
    fun getRemoteArmsConfig(): RemoteArmsConfig? = parse("arms_config", RemoteArmsConfig::class.java)

    @JvmStatic
    fun getArmsConfig(): RemoteArmsConfig? = getRemoteArmsConfig()

    /** No config key carries these yet, so they stay unset. */
    @JvmStatic
    fun getRemoteLogConfig(): RemoteLogConfig? = null

    @JvmStatic
    fun getPrefetchConfig(): PrefetchConfigBean? = null

    @JvmStatic
    fun isWishEnabled(): Boolean = true

    @JvmStatic
    fun isRedWishButton(): Boolean = false

    /** Headers sent with every config request: the device uuid and the site code. */
    @JvmStatic
    fun getCommonHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        LibraryConfig.application?.let { app ->
            AppCacheHelper.getStringPref(app, "uuid", "")?.takeIf { it.isNotEmpty() }?.let { headers["uuid"] = it }
        }
        headers["x-biz-site-code"] = CountryConfig.getSiteKey(CountryConfig.getCountryOrDefault())
        return headers
    }

    @JvmStatic
    fun onUuidUpdated() {
        LibraryConfig.defaultInstance?.addHeaders(getCommonHeaders())
    }

    /** Fetches the remote config again; the request runs asynchronously. */
    @JvmStatic
    fun refresh() {
        LibraryConfig.defaultInstance?.refresher?.run()
    }

    @JvmStatic
    fun refreshConfig() = refresh()

    // ---------------- customer service entrance ----------------

    /** The icon of the configured entrance, loaded once the entrance config arrives. */
    @JvmStatic
    @Volatile
    var csIconDrawable: Drawable? = null

    @JvmStatic
    val serviceIconDrawable: Drawable? get() = csIconDrawable

    @JvmStatic
    var csEntranceInfo: UbcCsManager.CsEntranceInfo? = null
        set(value) {
            synchronized(DensityUtils) {
                field = value
                csIconDrawable = null
            }
            val url = value?.icon
            val app = LibraryConfig.application
            if (!url.isNullOrEmpty() && app != null) {
                thread {
                    val drawable = runCatching { Glide.with(app).load(url).submit().get() }.getOrNull()
                    synchronized(DensityUtils) {
                        if (csEntranceInfo === value) csIconDrawable = drawable
                    }
                }
            }
        }

    /**
     * The entrance view for the page, or null when the chat config lists no entry for its bizName.
     */
    @JvmStatic
    fun createCsEntrance(context: Context, pager: Pager, param: CsParam): CsEntranceView? {
        val config = chatConfig?.aichat_entry_list?.firstOrNull { it.bizName == param.bizName } ?: return null
        return CsEntranceView(context).apply { bind(pager, param, config) }
    }

    @JvmStatic
    fun createCsEntranceView(context: Context, pager: Pager, param: CsParam): CsEntranceView? =
        createCsEntrance(context, pager, param)

    /** An 18dp icon with 3dp margins on every side. */
    @JvmStatic
    fun getCsEntranceSize(context: Context): Int = dpToPx(context, 24f)

    @JvmStatic
    fun csEntranceSize(context: Context): Int = getCsEntranceSize(context)

    // ---------------- dates and text ----------------

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    @JvmStatic
    fun todayString(): String = today()

    @JvmStatic
    fun getDateKey(): String = today()

    @JvmStatic
    fun getDateSuffix(): String = today()

    /** Remaining seconds as HH:mm:ss. */
    @JvmStatic
    fun formatCountDown(seconds: Long, context: Context): String {
        val s = seconds.coerceAtLeast(0L)
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.US
        return String.format(locale, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    // ---------------- digests, streams, intents ----------------

    /** Lowercase hex digest of the bytes, or null when the algorithm is not available. */
    @JvmStatic
    fun digest(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun hash(algorithm: String, bytes: ByteArray): String? = digest(algorithm, bytes)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent, key: String, type: Class<T>): T? =
        runCatching { IntentCompat.getParcelableExtra(intent, key, type) }.getOrNull()

    // ---------------- reflection ----------------

    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? = try {
        clazz.getMethod(name, *parameterTypes)
    } catch (e: NoSuchMethodException) {
        null
    }

    @JvmStatic
    fun findMethodByClassName(className: String, name: String, vararg parameterTypes: Class<*>): Method? = try {
        findMethod(Class.forName(className), name, *parameterTypes)
    } catch (e: ClassNotFoundException) {
        null
    }

    /** The method's result, or null when the call fails. */
    @JvmStatic
    fun invokeMethod(receiver: Any?, method: Method, vararg args: Any?): Any? = try {
        method.invoke(receiver, *args)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun logException(tag: String, e: Exception) {
        Log.w(TAG, tag, e)
    }
}
