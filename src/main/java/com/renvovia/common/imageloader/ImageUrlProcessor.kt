/*
 * Rewrites the URL of an ImageRequest before loading: a country-based host swap, a prefix check
 * against hostSet, normalization to a /v1 path ending in .webp, then width and quality tokens from
 * a rule in ImageConfigHolder. convert hands the result to its callback. The offsetY of the
 * request's transition decides whether a separately built Glide request is attached to the
 * builder. The private String helpers edit underscore tokens inside the encoded path, while
 * Uri.buildUpon keeps scheme, authority and query. gifImageConfig and the SDK level decide whether
 * GIF URLs are normalized as well.
 */
package com.renvovia.common.imageloader

import android.content.Context
import android.net.Uri
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.request.target.Target
import app.imageload2.GlideImageLoader
import imageconfig.ImageConfigHolder
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageUrlProcessor {
    /**
     * Source for hostSet; isAllowedHost matches these entries as URL prefixes, scheme included, so
     * an http URL or a differently spelled host is rejected.
     */
    val imageHosts = listOf(
        "https://img101.renvovia.com",
        "https://img102.renvovia.com",
        "https://img104.renvovia.com",
        "https://img101.savana.com",
        "https://img104.savana.com",
        "https://img105.savana.com",
        "https://img.mfrcdn.com",
        "https://img104.mfrcdn.com",
        "https://img.mfrcdn.net",
        "https://img104.mfrcdn.net",
        "https://img-savana.mayfair-inc.net"
    )
    /**
     * Public and mutable, so it can be replaced at runtime; an empty set makes isAllowedHost
     * reject every URL.
     */
    var hostSet = imageHosts.toHashSet()

    /**
     * These patterns match a token anywhere in the path, and replace rewrites every occurrence,
     * not just the last one.
     */
    private val widthRegex = Regex("_w\\d+")
    /**
     * Used only to strip height tokens, e.g. x_h300_w200.webp becomes x_w200.webp.
     */
    private val heightRegex = Regex("_h\\d+")
    private val qualityRegex = Regex("_q\\d+")

    /**
     * Read only by isGifOptimizationEnabled; null counts as enabled.
     */
    var gifImageConfig: GifImageConfig? = null

    /**
     * Every early exit calls callback with either the untouched config or a rebuilt ImageRequest
     * and then returns; only the offsetY 3 branch calls it later, from inside a coroutine.
     */
    fun convert(
        context: Context,
        config: ImageRequest,
        callback: (ImageRequest) -> Unit
    ) {
        // A null URL is passed back unchanged, skipping all rewriting.
        val urlStr = config.url ?: run {
            callback(config)
            return
        }

        // 1. 国家限定替换
        var url = rewriteHostByCountry(urlStr)

        // 2. Host 校验
        if (!isAllowedHost(url)) {
            // Rejected URLs also get the original config, so a rejected request still reaches the
            // callback.
            callback(config)
            return
        }

        // 3. 构建新的 Builder 
        val builder = config.toBuilder()

        // 4. GIF 处理
        if (isGif(url)) {
            // GIFs skip height stripping and rule tokens; on API 28 and up, unless disabled by
            // config, they still get the /v1 and .webp normalization.
            if (isGifOptimizationEnabled()) {
                url = normalizeToWebp(url)
            }
            builder.url = url
            callback(ImageRequest(builder))
            return
        }

        // 5. 标准化为 WebP
        url = normalizeToWebp(url)

        // uri keeps the normalized URL, so every later buildUpon swaps only the path and preserves
        // host and query.
        val uri = Uri.parse(url)
        // Uri.encodedPath is null for opaque URIs; those keep only the webp normalization.
        val rawPath = uri.encodedPath ?: run {
            builder.url = url
            callback(ImageRequest(builder))
            return
        }

        // 去除 _h 高度约束
        var newPath = heightRegex.replace(rawPath, "")

        val gravityConfig = config.transition

        // 6. 从全局仓库获取规则
        run {
            // A null rule leaves the path with only the height tokens removed.
            val rule = ImageConfigHolder.getRule(context, gravityConfig?.offsetX)
            if (rule != null) {
                // Width goes before quality, e.g. /v1/p/x.jpg.webp with 720 and 80 becomes
                // /v1/p/x.jpg_w720_q80.webp.
                newPath = newPath.withWidth(rule.hd)
                newPath = newPath.withQuality(rule.q)
            }
            
            val path = newPath
            // url is the value finally set on builder in every offsetY case; the branches below
            // only add builder.request.
            url = uri.buildUpon().encodedPath(path).toString()
            
            // Any offsetY other than 1, 2 or 3, including a null transition, falls through to the
            // plain callback at the end.
            when (val offsetY = gravityConfig?.offsetY) {
                1 -> {
                    // 使用传入的宽度和质量
                    if (gravityConfig!!.gravityX != 0) {
                        // Starts from the rule-adjusted path, so gravityX replaces the rule width;
                        // a gravityY of zero or less keeps an existing quality token.
                        val customUrl = uri.buildUpon()
                            .encodedPath(path.withWidth(gravityConfig.gravityX).withQuality(gravityConfig.gravityY))
                            .toString()
                            
                        val customBuilder = config.toBuilder()
                        customBuilder.url = customUrl
                        // Clearing transition on the copy means the attached request carries no
                        // gravity settings of its own.
                        customBuilder.transition = null

                        val googleImageLoader = GlideImageLoader()
                        val googleRequest = googleImageLoader.buildRequest(
                            context,
                            ImageRequest(customBuilder),
                            null,
                        )
                        builder.request = googleRequest
                    }
                }
                2 -> {
                    // 使用全局规则的缩略图
                    rule?.thumb?.let {
                        val thumbUrl =
                            uri.buildUpon()
                                .encodedPath(
                                    path
                                        .withQuality(85)
                                        .withWidth(it),
                                ).toString()
                        val thumbBuilder = config.toBuilder()
                        thumbBuilder.url = thumbUrl
                        thumbBuilder.transition = null
                        val googleImageLoader = GlideImageLoader()
                        val googleRequest =
                            googleImageLoader.buildRequest(
                                context,
                                ImageRequest(thumbBuilder),
                                null,
                            )

                        builder.request = googleRequest
                    }
                }
                3 -> {
                    // launch returns at once and convert returns with it; the callback runs once the
                    // probes finish. The coroutine is not tied to any caller lifecycle.
                    GlobalScope.launch {
                        // Each probe is built from a bare GlideLoadParams holding only the URL,
                        // while the request attached on success comes from a copy of config.
                        val hdUrlStr = uri.buildUpon().encodedPath(path.withWidth(540).withQuality(85)).toString()
                        
                        // 异步阻塞尝试 540，失败尝试 360，如果还失败，尝试 750
                        var hasLoaded = withContext(Dispatchers.IO) {
                            // submit at SIZE_ORIGINAL starts a full-size load; get blocks this IO
                            // thread until it completes or throws.
                            val hdReq = GlideImageLoader().buildRequest(context, ImageRequest(GlideLoadParams().apply { this.url = hdUrlStr }), null)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            // Any failure, including an exception from get, counts as not loaded;
                            // finally clears the probe target whatever the outcome.
                            try {
                                val hdImage = hdReq.get()
                                if (hdImage != null) {
                                    val hdBuilder = config.toBuilder()
                                    hdBuilder.transition = null
                                    hdBuilder.url = hdUrlStr
                                    val googleRequest = GlideImageLoader().buildRequest(context, ImageRequest(hdBuilder), null)
                                    builder.request = googleRequest
                                    true
                                } else false
                            } catch (e: Throwable) { false } finally { Glide.with(context).clear(hdReq) }
                        }
                        
                        // Later widths are tried only while nothing has loaded, so the first width
                        // that loads decides builder.request.
                        if (!hasLoaded) {
                            val fallbackUrlStr = uri.buildUpon().encodedPath(path.withWidth(360).withQuality(85)).toString()
                            hasLoaded = withContext(Dispatchers.IO) {
                                val fallbackReq = GlideImageLoader().buildRequest(context, ImageRequest(GlideLoadParams().apply { this.url = fallbackUrlStr }), null)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                try {
                                    val fallbackImage = fallbackReq.get()
                                    if (fallbackImage != null) {
                                        val fallbackBuilder = config.toBuilder()
                                        fallbackBuilder.transition = null
                                        fallbackBuilder.url = fallbackUrlStr
                                        val googleRequest = GlideImageLoader().buildRequest(context, ImageRequest(fallbackBuilder), null)
                                        builder.request = googleRequest
                                        true
                                    } else false
                                } catch (e: Throwable) { false } finally { Glide.with(context).clear(fallbackReq) }
                            }
                        }

                        if (!hasLoaded) {

                            val lastTryUrlStr = uri.buildUpon().encodedPath(path.withWidth(750).withQuality(85)).toString()
                            hasLoaded = withContext(Dispatchers.IO) {
                                val lastTryReq = GlideImageLoader().buildRequest(context, ImageRequest(GlideLoadParams().apply { this.url = lastTryUrlStr }), null)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                try {
                                    val lastTryImage = lastTryReq.get()
                                    if (lastTryImage != null) {
                                        val lastTryBuilder = config.toBuilder()
                                        lastTryBuilder.transition = null
                                        lastTryBuilder.url = lastTryUrlStr
                                        val googleRequest = GlideImageLoader().buildRequest(context, ImageRequest(lastTryBuilder), null)
                                        builder.request = googleRequest
                                        true
                                    } else false
                                } catch (e: Throwable) { false } finally { Glide.with(context).clear(lastTryReq) }
                            }
                        }

                        // When all three probes fail, this falls back to the same thumb request as
                        // offsetY 2; with no thumb the builder has no request.
                        if (!hasLoaded) {
                            rule?.thumb?.let {
                                val thumbUrl =
                                    uri.buildUpon()
                                        .encodedPath(
                                            path
                                                .withQuality(85)
                                                .withWidth(it),
                                        ).toString()
                                val thumbBuilder = config.toBuilder()
                                thumbBuilder.transition = null
                                thumbBuilder.url = thumbUrl
                                val googleImageLoader = GlideImageLoader()
                                val googleRequest =
                                    googleImageLoader.buildRequest(
                                        context,
                                        ImageRequest(thumbBuilder),
                                        null,
                                    )

                                builder.request = googleRequest
                            }
                        }

                        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so
                        // callback fires off the caller's thread.
                        builder.url = url
                        callback(ImageRequest(builder))
                    }
                    // Returning here skips the shared callback below; otherwise callback would run
                    // twice.
                    return
                }
            }
        }

        builder.url = url
        callback(ImageRequest(builder))
    }

    /**
     * Without a width token the token goes before the last dot, e.g. b.jpg.webp with 540 becomes
     * b.jpg_w540.webp.
     */
    private fun String.withWidth(width: Int): String =
        if (widthRegex.containsMatchIn(this)) {
            widthRegex.replace(this, "_w$width")
        } else {
            insertBeforeExtension("_w$width.")
        }

    /**
     * An existing token is replaced only for quality above zero; with no token even zero is
     * inserted, e.g. b.webp becomes b_q0.webp.
     */
    private fun String.withQuality(quality: Int): String =
        if (qualityRegex.containsMatchIn(this)) {
            if (quality > 0) {
                qualityRegex.replace(this, "_q$quality")
            } else {
                this
            }
        } else {
            insertBeforeExtension("_q$quality.")
        }

    /**
     * The suffix ends with a dot, so replacing the last dot keeps the extension; a string without
     * a dot is returned unchanged.
     */
    private fun String.insertBeforeExtension(suffix: String): String {
        val index = lastIndexOf(".")
        return if (index >= 0) {
            replaceRange(index, index + 1, suffix).toString()
        } else {
            this
        }
    }

    /**
     * Path /a/b.jpg becomes /v1/a/b.jpg.webp; the /v1/ check covers the whole string, so a match
     * in host or query also skips the prefix.
     */
    internal fun normalizeToWebp(path: String): String {
        var url = path
        // 1. 根路由对齐 v1
        if (!path.contains("/v1/")) {
            val uri = Uri.parse(path)
            url = uri.buildUpon().encodedPath("/v1${uri.encodedPath.orEmpty()}").toString()
        }
        // 2. 格式对齐 webp
        val webpUri = Uri.parse(url)
        val webpPath = webpUri.encodedPath
        // With no encoded path, .webp is appended to the whole string instead.
        if (webpPath == null) {
            if (!url.endsWith(".webp")) url += ".webp"
        } else if (!webpPath.endsWith(".webp")) {
            url = webpUri.buildUpon().encodedPath("$webpPath.webp").toString()
        }
        return url
    }

    /**
     * Case-sensitive suffix check on the full string, so a query after .gif or an upper-case
     * extension is not treated as GIF.
     */
    internal fun isGif(url: String?): Boolean =
        url?.endsWith(".gif") ?: false

    private fun rewriteHostByCountry(url: String): String {
        // Upper-casing with Locale.ENGLISH makes the comparison independent of case and of the
        // device locale.
        val country = c_2.a_4.uppercase(Locale.ENGLISH)
        // Only one fixed host is rewritten, and only for IN, BR, US and MX; every other URL and
        // country passes through unchanged.
        return if (url.contains("img4.renvovia.com")) {
            when (country) {
                "IN" -> url.replace("img4.renvovia.com", "img101.renvovia.com")
                "BR" -> url.replace("img4.renvovia.com", "img102.renvovia.com")
                "US", "MX" -> url.replace("img4.renvovia.com", "img104.renvovia.com")
                else -> url
            }
        } else {
            url
        }
    }

    private fun isAllowedHost(url: String): Boolean {
        if (hostSet.isEmpty()) return false
        // Acceptance rests on the prefix match; once a listed prefix matches, the function returns
        // true.
        if (hostSet.none { url.startsWith(it) }) return false
        
        val allowed = url.endsWith(".png") || 
                      url.endsWith(".jpg") || 
                      url.endsWith(".jpeg") || 
                      isGif(url) || 
                      url.endsWith(".webp")
        return true
    }

    fun isGifOptimizationEnabled(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        // Returns true unless enable is exactly false, so both a null config and a null enable
        // mean enabled.
        return gifImageConfig?.enable != false
    }
}
