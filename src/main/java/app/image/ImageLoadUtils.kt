/*
 * Builds keyed request strings from the current country, app locale and login tokens, and starts
 * image loads through the shared MultiDelegate loader with the application context. Each load
 * method fills a GlideLoadParams with the URL, IMMEDIATE priority, a format built from two
 * Int.MIN_VALUE values, a GravityConfig and a listener, then wraps it in an ImageRequest before
 * handing it over. cachedKey and cachedCount are public mutable fields shared by every caller,
 * with no locking around them.
 */
package app.image

import androidx.media3.common.e0_2
import app.context.AppContext
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.bumptech.glide.Priority
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.imageloader.ImageUrlProcessor
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.theme.ThemeHolder
import login.LoginCache

object ImageLoadUtils {
    @JvmField
    var cachedKey: String? = null

    @JvmField
    var cachedCount: Int? = null

    fun getGreyConfigUrl(keyScene: String): String {
        val key = keyScene
        // The result joins the lowercased locale country, the scene, GET and the base with
        // underscores; for country US and scene "home" it reads "us_home_GET_" followed by the
        // country-or-default value and the grey path.
        val baseUrl = CountryConfig.getCountryOrDefault() + "//n/api/intention/common/grey/v1.0.0"
        val prefix = CountryConfig.getAppLocale().country.lowercase()
        return "${prefix}_${key}_GET_$baseUrl"
    }

    fun buildRequestUrl(key: String, includeBase: Boolean, includeVToken: Boolean): String {
        // Each flag adds its own prefix independently: with both set, key "k" becomes
        // token/vToken/countryOrDefault/k, and with both cleared the key is returned unchanged.
        val base = if (includeBase) CountryConfig.getCountryOrDefault() + "/" + key else key
        return if (includeVToken) LoginCache.getToken() + "/" + LoginCache.getVToken() + "/" + base else base
    }

    fun loadImage(
        url: String,
        progressListener: GlideLoadListener,
        centerTransform: Boolean
    ) {
        val request = GlideLoadParams().apply {
            this.url = url
            priority = Priority.IMMEDIATE
            format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
            transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
            // The flag only chooses between two GravityConfig setups; nothing else in the request
            // changes.
            transition = if (centerTransform) {
                GravityConfig(1, 0)
            } else {
                GravityConfig(0, 3)
            }
            this.progressListener = progressListener
        }.run(::ImageRequest)

        MultiDelegate.getInstance().loadImage(AppContext.getContext(), request)
    }

    fun loadImageWithCallback(
        url: String,
        callback: GlideLoadListener
    ) {
        val request = GlideLoadParams().apply {
            this.url = url
            priority = Priority.IMMEDIATE
            format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
            transition = GravityConfig(2, 2, 0)
            transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
            // The caller's listener is wrapped here rather than passed directly, unlike the other
            // two load methods.
            progressListener = CountryCodeSelectListener(callback, 8)
        }.run(::ImageRequest)

        MultiDelegate.getInstance().loadImage(AppContext.getContext(), request)
    }

    fun loadThumbnail(url: String, callback: GlideLoadListener) {
        val request = GlideLoadParams().apply {
            this.url = url
            // Cross-fade is on only for a URL that ImageUrlProcessor reports as a GIF while its
            // GIF optimization is disabled; this method sets no transformation, unlike the other
            // two.
            crossFade = ImageUrlProcessor.isGif(url) && !ImageUrlProcessor.isGifOptimizationEnabled()
            priority = Priority.IMMEDIATE
            transition = GravityConfig(0, 1).apply { gravityX = 360 }
            format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
            progressListener = callback
        }.run(::ImageRequest)

        MultiDelegate.getInstance().loadImage(AppContext.getContext(), request)
    }
}
