package app.device

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.renvovia.android.infrastructure.env.AndroidEnv

/**
 * Every getter here falls back to a default while provider is unset, so reads before setup never
 * throw.
 */
object EnvManager {

    lateinit var provider: EnvProvider

    /** Fails fast (lateinit) when used before the application has set the provider. */
    fun ensureInit() {
        provider
    }
    /**
     * Bound to the main looper, so anything posted here runs on the main thread whatever thread
     * posts it.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var cachedVersionName: Int? = null
    var cachedVersionCode: Int? = null

    /** The themes that the launcher picks for the screens it opens; null until it has. */
    var themeResId: Int? = null
    var translucentThemeResId: Int? = null

    @JvmStatic
    val packageName: String
        get() = if (!this::provider.isInitialized) "" else provider.packageName
    /**
     * Before setup this reports SITE_RENVOVIA, so isSavana() is then false.
     */
    val site: AndroidEnv.Site
        @JvmName("site") get() = if (!this::provider.isInitialized) AndroidEnv.Site.SITE_RENVOVIA else provider.site

    @JvmStatic
    fun isSavana(): Boolean {
        return site == AndroidEnv.Site.SITE_SAVANA
    }

    fun isSecondaryBrand(): Boolean = isSavana()

    @JvmStatic
    fun getSite(): AndroidEnv.Site = site

    @JvmStatic
    val versionName: String
        get() {
            return if (this::provider.isInitialized) {
                provider.versionName
            } else {
                ""
            }
        }

    @JvmStatic
    fun isRtl(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }




    @JvmStatic
    fun isDebug(): Boolean {
        return if (!this::provider.isInitialized) {
            false
        } else {
            provider.debug
        }
    }
}
