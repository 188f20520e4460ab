package com.google.firebase

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import app.context.AppContext
import com.renvovia.business.LiteAppConfig
import io.reactivex.plugins.RxJavaPlugins

/**
 * Screen size and unit helpers, and the lite mode config read at startup.
 */
object b_2 {

    /** Lite mode config, set by RemoteConfigStartup from "app_lite_config". */
    @JvmField
    var a: LiteAppConfig? = null

    /**
     * True when lite mode is enabled and applies to this device: the config lists no fitLevel,
     * or its fitLevel contains the stored "k_device_level".
     */
    @JvmStatic
    fun e(): Boolean {
        val config = a ?: return false
        if (!config.enabled) return false
        val fitLevel = config.fitLevel
        if (fitLevel.isNullOrEmpty()) return true
        return fitLevel.contains(
            AppContext.getApplication()
                .getSharedPreferences("renvovia_sp_cache", Context.MODE_PRIVATE)
                .getString("k_device_level", null)
        )
    }

    private fun resources(context: Context?): Resources = context?.resources ?: Resources.getSystem()

    /** dp to px. */
    @JvmStatic
    fun h(context: Context?, dp: Int): Int = g(context, dp.toFloat())

    /** dp to px. */
    @JvmStatic
    fun g(context: Context?, dp: Float): Int =
        (dp * resources(context).displayMetrics.density + if (dp >= 0) 0.5f else -0.5f).toInt()

    /** sp to px. */
    @JvmStatic
    fun D(sp: Int, context: Context?): Int =
        (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources(context).displayMetrics
        ) + 0.5f).toInt()

    /** Screen width in px. */
    @JvmStatic
    fun l(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun k(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The string resource with the given name, or "" when the app has none. */
    @JvmStatic
    fun m(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }

    /** Hands an error nobody handled to RxJava's global error handler. */
    @JvmStatic
    fun s(error: Throwable) {
        RxJavaPlugins.onError(error)
    }
}
