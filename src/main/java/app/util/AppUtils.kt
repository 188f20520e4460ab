/*
 * Collects unrelated static helpers for Java and Kotlin callers. They build analytics payloads
 * from page history and app callbacks, scan MPEG transport streams for sync bytes and PCR values,
 * apply text spans and parse HTML, handle Throwables, and turn share content into Bundles whose
 * media are registered as attachments. The four @JvmField slots at the top are the only state the
 * object itself holds; everything else reads arguments or globals in PageTracker, ToastUtils and
 * the display. buildShareBundle relies on buildCommonBundle for the shared keys,
 * createTrackingAction relies on resolveFullUrl, and getNavBarInset relies on getNavBarHeight.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.media3.common.C
import androidx.work.impl.x_2
import app.context.AppContext
import app.context.ToastUtils
import androidx.core.text.HtmlCompat
import app.bytes.ParsableByteArray
import com.facebook.internal.Utility as DensityUtils
import com.facebook.internal.NativeAppCallAttachmentStore as LoginActivityRef
import com.facebook.internal.NativeAppCallAttachmentStore.Attachment as MediaUpload
import com.facebook.share.internal.ShareInternalUtility as LoginTextFormatter
import com.drake.spannable.span.d_2
import com.facebook.FacebookException
import com.facebook.share.internal.CameraEffectJSONUtility
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.task.bean.TackingCommonBean
import io.reactivex.internal.util.ExceptionHelper
import org.json.JSONException
import albedor.PageTracker
import java.util.UUID
import java.util.concurrent.CancellationException

object AppUtils {
    /**
     * Process-wide mutable slots exposed to Java as static fields; nothing in this object reads or
     * writes savedText, savedValue, pendingToken or pendingKey, and no synchronization guards
     * them.
     */
    @JvmField
    var savedText: String? = null

    @JvmField
    var savedValue: String? = null

    /**
     * The bee debug session (id and title) while the debug window is open, sent to web pages.
     */
    @JvmField
    var pendingToken: String? = null

    @JvmField
    var pendingKey: String? = null

    /**
     * The exception's constructor takes only a message, so the cause is chained afterwards through
     * initCause. This works here because the instance is new and has no cause yet; initCause
     * accepts only one call per throwable.
     */
    @JvmStatic
    fun createCancellation(msg: String?, cause: Throwable?): CancellationException {
        val e = CancellationException(msg)
        val result: Throwable = e
        result.initCause(cause)
        return e
    }

    /**
     * Snapshots the current navigation state for one tracking event. Page keys and timestamps come
     * from PageTracker at call time, while the caller's time, action and location fields pass
     * through verbatim.
     */
    @JvmStatic
    fun createTrackingAction(createTime: String, ac: String?, lo: String?, lv: String?, source: String?): TackingActionBean {
        val curPageKey = PageTracker.getCurrentPageKey()
        val prePageKey = PageTracker.joinPath(PageTracker.prevHost, PageTracker.prevPath)
        val preUrl: String
        val prevHost = PageTracker.prevUrl
        // A non-empty previous URL wins and is made absolute by resolveFullUrl. Otherwise the
        // current page key is appended to the base URL, so with no recorded previous URL, preUrl
        // names the current page.
        preUrl = if (prevHost != null && prevHost.isNotEmpty()) {
            resolveFullUrl(PageTracker.prevUrl!!)
        } else {
            "${ToastUtils.baseUrlCallback()}${PageTracker.getCurrentPageKey()}"
        }
        val enterTimestamp: String = PageTracker.enterTimestamp.toString()
        val preEnterTimeStamp: String = PageTracker.prevEnterTimestamp.toString()
        return TackingActionBean(createTime, ac, lo, lv, source, curPageKey, prePageKey, preUrl, enterTimestamp, preEnterTimeStamp)
    }

    /**
     * Scans [startIndex, endIndexExclusive) for the transport-stream sync byte 0x47 and returns
     * its index. It returns endIndexExclusive when none is found, and startIndex when the range is
     * empty. Callers can test result < end to see whether a byte was found. Example: buf 00 00 47,
     * start 0, end 3 gives 2.
     */
    @JvmStatic
    fun findSyncByte(startIndex: Int, endIndexExclusive: Int, buf: ByteArray): Int {
        var i = startIndex
        while (i < endIndexExclusive) {
            if (buf[i] != 0x47.toByte()) {
                i++
            } else {
                return i
            }
        }
        return i
    }

    /**
     * Confirms a candidate sync position by probing the nine packet boundaries from sync−4·188 to
     * sync+4·188, where 188 is the TS packet size. It needs five consecutive probes that are in
     * range and hold 0x47; any miss resets the run. size must not exceed section.size, since pos
     * indexes section directly. Example: sync=400, sectionOffset=0, size=1000 gives in-range
     * probes 24, 212, 400, 588 and 776, and five hits return true at 776.
     */
    @JvmStatic
    fun isSyncAligned(sectionOffset: Int, section: ByteArray, size: Int, sync: Int): Boolean {
        var count = 0
        var n = -4
        while (n <= 4) {
            val pos = sync + n * 188
            if (pos >= sectionOffset && pos < size && section[pos] == 0x47.toByte()) {
                count++
                if (count == 5) return true
            } else {
                count = 0
            }
            n++
        }
        return false
    }

    /**
     * A null html becomes an empty Spanned rather than an error. Compact mode separates block
     * elements with single newlines, and no tag handler is passed, so tags the parser does not
     * know are ignored.
     */
    @JvmStatic
    fun htmlToSpanned(html: String?, imageGetter: Html.ImageGetter?): Spanned {
        return HtmlCompat.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT, imageGetter, null)
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. It returns normally for
     * everything else, including null, so a caller can swallow ordinary exceptions right after
     * this call.
     */
    @JvmStatic
    fun rethrowIfFatal(e: Throwable?) {
        if (e is VirtualMachineError) throw e
        if (e is ThreadDeath) throw e
        if (e is LinkageError) throw e
    }

    /**
     * Always throws. wrapOrThrow throws Errors itself, hands back RuntimeExceptions unchanged and
     * wraps other throwables in a RuntimeException, which this line then throws.
     */
    @JvmStatic
    fun throwAsUnchecked(e: Throwable?) {
        throw ExceptionHelper.wrapOrThrow(e)
    }

    /**
     * Appends text to builder, optionally with spans covering the whole of text, and returns the
     * same builder for chaining. With spans null the plain text is appended. Since text is a
     * String, a new SpannableStringBuilder is made to carry the spans. After appending, the spans
     * sit at the appended text's position inside builder.
     */
    @JvmStatic
    fun appendWithSpans(builder: SpannableStringBuilder, text: String, spans: d_2?): SpannableStringBuilder {
        var original: CharSequence = text
        val end = original.length

        if (spans != null) {
            // 1. 获取或创建可变 CharSequence
            val spannable: Spannable = if (original is Spannable) {
                original
            } else {
                SpannableStringBuilder(original)
            }
            original = spannable

            // Spans may arrive as an array, a list or a single object, and each branch applies one
            // rule per span. The span is attached when no span of its class is present, and it
            // replaces one that does not cover exactly 0..end. If an existing span already covers
            // 0..end, it is kept and the new span is not attached. Example: "abc" with no prior
            // spans gets the span over 0..3.
            when (val what: Any = spans) {
                is Array<*> -> {
                    for (span in what) {
                        if (span != null) {
                            val existing = spannable.getSpans(0, end, span.javaClass).getOrNull(0)
                            if (existing == null) {
                                // EXCLUSIVE_EXCLUSIVE stops the span from spreading onto
                                // characters inserted at either edge, so text appended to builder
                                // later stays unstyled.
                                spannable.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else if (spannable.getSpanStart(existing) != 0 || spannable.getSpanEnd(existing) != end) {
                                spannable.removeSpan(existing)
                                spannable.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
                is List<*> -> {
                    for (span in what) {
                        if (span != null) {
                            val existing = spannable.getSpans(0, end, span.javaClass).getOrNull(0)
                            if (existing == null) {
                                spannable.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else if (spannable.getSpanStart(existing) != 0 || spannable.getSpanEnd(existing) != end) {
                                spannable.removeSpan(existing)
                                spannable.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
                else -> {
                    // 单个 span
                    val targetClass = d_2::class.java
                    val existing = spannable.getSpans(0, end, targetClass).getOrNull(0)

                    if (existing == null) {
                        spannable.setSpan(spans, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val oldStart = spannable.getSpanStart(existing)
                        val oldEnd = spannable.getSpanEnd(existing)
                        if (oldStart != 0 || oldEnd != end) {
                            spannable.removeSpan(existing)
                            spannable.setSpan(spans, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }

        return builder.append(original)
    }

    /**
     * Returns false when the package is not installed. Otherwise it compares versionName with the
     * minimum part by part as numbers, with missing parts counting as 0, only leading digits of
     * each installed part read, and a null versionName treated as "0". Examples: "8.1.2" is true
     * because 8 equals 8 and then 1 > 0. "7.9" and "abc" are false, since 7 < 8 and 0 < 8.
     * "8.0-beta" reads 8 then 0, pads with zeros, and is true.
     */
    @JvmStatic
    fun isAppVersionSupported(packageManager: PackageManager): Boolean {
        val packageName = "com.renvovia"
        try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        val currentVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        }

        val minVersion = "8.0.0.0"

        val currentParts = currentVersion.split(".")
        val minParts = minVersion.split(".")
        val length = maxOf(currentParts.size, minParts.size)

        for (i in 0 until length) {
            val currentPart = if (i < currentParts.size) currentParts[i].takeWhile { it.isDigit() }.toIntOrNull() ?: 0 else 0
            // The minimum parts are plain numeric literals, so toInt here does not see non-digit
            // input.
            val minPart = if (i < minParts.size) minParts[i].toInt() else 0
            if (currentPart < minPart) return false   // 当前版本更低
            // The first higher part decides, so later parts never matter once one is greater. If
            // every part is equal, the loop ends and the result is true.
            if (currentPart > minPart) break          // 当前版本更高，放行
        }
        return true
    }

    /**
     * Maps each supported share type to a Bundle: buildCommonBundle supplies the shared keys and
     * each branch adds its own. Local media (bitmaps or file URIs) become attachments tied to
     * callId and are registered through addAttachments. The bundle stores each attachmentUrl, not
     * the raw media. Unmatched types return null, so callers must handle a missing bundle.
     */
    @JvmStatic
    fun buildShareBundle(
        callId: UUID,
        shareContent: ShareContent<*, *>,
        dataErrorsFatal: Boolean
    ): Bundle? {
        when (shareContent) {
            is ShareLinkContent -> {
                val shareLinkContent = shareContent
                val params = buildCommonBundle(shareLinkContent, dataErrorsFatal)
                // The content URL is written under both MESSENGER_LINK and TARGET_DISPLAY, on top
                // of LINK from the common bundle.
                DensityUtils.putNonEmptyString(params, "QUOTE", shareLinkContent.quote)
                DensityUtils.putUri(params, "MESSENGER_LINK", shareLinkContent.contentUrl)
                DensityUtils.putUri(params, "TARGET_DISPLAY", shareLinkContent.contentUrl)
                return params
            }
            is SharePhotoContent -> {
                val photoContent = shareContent
                // A null list of photo URLs becomes an empty PHOTOS array, so photo content always
                // carries that key.
                val photos = LoginTextFormatter.getPhotoUrls(photoContent, callId) ?: emptyList()
                val params = buildCommonBundle(photoContent, dataErrorsFatal)
                params.putStringArrayList("PHOTOS", ArrayList(photos))
                return params
            }
            is ShareVideoContent -> {
                val videoContent = shareContent
                var videoUrl: String? = null
                // Only a local video URL is uploaded. Without one, videoUrl stays null and VIDEO
                // is not written.
                val videoUri = videoContent.video?.localUrl
                if (videoUri != null) {
                    val mediaUpload = LoginActivityRef.createAttachment(callId, videoUri)
                    LoginActivityRef.addAttachments(listOf(mediaUpload))
                    videoUrl = mediaUpload.attachmentUrl
                }
                val params = buildCommonBundle(videoContent, dataErrorsFatal)
                DensityUtils.putNonEmptyString(params, "TITLE", videoContent.contentTitle)
                DensityUtils.putNonEmptyString(params, "DESCRIPTION", videoContent.contentDescription)
                DensityUtils.putNonEmptyString(params, "VIDEO", videoUrl)
                return params
            }
            is ShareMediaContent -> {
                val mediaContent = shareContent
                var mediaInfos: List<Bundle> = emptyList()
                mediaContent.media?.let { media ->
                    val uploads = ArrayList<MediaUpload>()
                    // Each item prefers its bitmap over its URI, and items with neither are
                    // dropped by mapNotNull, so MEDIA can be shorter than the source list. All
                    // uploads are registered in one addAttachments call after mapping, and a null
                    // media list leaves MEDIA empty.
                    mediaInfos = media.mapNotNull { share ->
                        val bitmap: Bitmap?
                        val uri: Uri?

                        when (share) {
                            is SharePhoto -> {
                                bitmap = share.bitmap
                                uri = share.imageUrl
                            }
                            is ShareVideo -> {
                                bitmap = null
                                uri = share.localUrl
                            }
                            else -> {
                                bitmap = null
                                uri = null
                            }
                        }

                        val upload = when {
                            bitmap != null -> LoginActivityRef.createAttachment(callId, bitmap)
                            uri != null -> LoginActivityRef.createAttachment(callId, uri)
                            else -> null
                        }

                        upload ?: return@mapNotNull null
                        uploads.add(upload)
                        // type is the media type's enum name, and uri points at the registered
                        // attachment rather than the original file.
                        Bundle().apply {
                            putString("type", share.mediaType.name)
                            putString("uri", upload.attachmentUrl)
                        }
                    }
                    LoginActivityRef.addAttachments(uploads)
                }
                val params = buildCommonBundle(mediaContent, dataErrorsFatal)
                params.putParcelableArrayList("MEDIA", ArrayList(mediaInfos))
                return params
            }
            is ShareCameraEffectContent -> {
                val effectContent = shareContent
                var effectTextures: Bundle? = null
                val textures = effectContent.textures
                // Texture values that are a Bitmap or a Uri are uploaded and stored under their
                // texture key; other values are skipped. When textures exist, effect_textures is
                // written even if nothing was uploaded.
                if (textures != null) {
                    effectTextures = Bundle()
                    val mediaUploads = ArrayList<MediaUpload>()
                    val textureMap = textures
                    val keys = textureMap?.keySet() ?: setOf()

                    for (key in keys) {
                        var uri: Uri? = null
                        val value = textureMap?.get(key)
                        if (value is Uri) {
                            uri = value
                        }
                        var bitmap: Bitmap? = null
                        if (value is Bitmap) {
                            bitmap = value
                        }

                        val upload = when {
                            bitmap != null -> LoginActivityRef.createAttachment(callId, bitmap)
                            uri != null -> LoginActivityRef.createAttachment(callId, uri)
                            else -> null
                        }

                        if (upload != null) {
                            mediaUploads.add(upload)
                            effectTextures.putString(key, upload.attachmentUrl)
                        }
                    }

                    LoginActivityRef.addAttachments(mediaUploads)
                }

                val arguments = effectContent.arguments
                val params = buildCommonBundle(effectContent, dataErrorsFatal)
                DensityUtils.putNonEmptyString(params, "effect_id", effectContent.effectId)
                effectTextures?.let { params.putBundle("effect_textures", it) }
                // A JSONException from converting the effect arguments is rethrown as
                // FacebookException carrying its message. A null conversion result leaves
                // effect_arguments out.
                try {
                    CameraEffectJSONUtility.convertToJSON(arguments)?.let { json ->
                        DensityUtils.putNonEmptyString(params, "effect_arguments", json.toString())
                    }
                } catch (e: JSONException) {
                    throw FacebookException("Unable to create a JSON Object from the provided CameraEffectArguments: ${e.message}")
                }

                return params
            }
            is ShareStoryContent -> {
                val storyContent = shareContent
                var bgAssetBundle: Bundle? = null
                // The background asset yields at most one attachment, taken from the bitmap first
                // and then the URI. Its bundle also carries the extension read from the original
                // URI when there is one, and nothing is added if neither source exists.
                storyContent.backgroundAsset?.let { shareMedia ->
                    val bitmap: Bitmap?
                    val uri: Uri?

                    when (shareMedia) {
                        is SharePhoto -> {
                            bitmap = shareMedia.bitmap
                            uri = shareMedia.imageUrl
                        }
                        is ShareVideo -> {
                            bitmap = null
                            uri = shareMedia.localUrl
                        }
                        else -> {
                            bitmap = null
                            uri = null
                        }
                    }

                    val upload = when {
                        bitmap != null -> LoginActivityRef.createAttachment(callId, bitmap)
                        uri != null -> LoginActivityRef.createAttachment(callId, uri)
                        else -> null
                    }

                    if (upload != null) {
                        bgAssetBundle = Bundle().apply {
                            putString("type", shareMedia.mediaType.name)
                            putString("uri", upload.attachmentUrl)
                            val ext = LoginTextFormatter.getUriExtension(upload.originalUri)
                            if (ext != null) {
                                DensityUtils.putNonEmptyString(this, "extension", ext)
                            }
                        }
                        LoginActivityRef.addAttachments(listOf(upload))
                    }
                }

                var stickerAssetBundle: Bundle? = null
                // The sticker is wrapped in a one-element list so that mapNotNull drops it when it
                // has neither a bitmap nor an image URL. Only that single upload is written to the
                // bundle.
                storyContent.stickerAsset?.let { sticker ->
                    val stickerList = mutableListOf(sticker)
                    val mediaUploads = stickerList.mapNotNull { photo ->
                        val bitmap = photo.bitmap
                        if (bitmap != null) {
                            LoginActivityRef.createAttachment(callId, bitmap)
                        } else {
                            photo.imageUrl?.let { LoginActivityRef.createAttachment(callId, it) }
                        }
                    }

                    if (mediaUploads.isNotEmpty()) {
                        stickerAssetBundle = Bundle().apply {
                            putString("uri", mediaUploads[0].attachmentUrl)
                            val ext = LoginTextFormatter.getUriExtension(mediaUploads[0].originalUri)
                            if (ext != null) {
                                DensityUtils.putNonEmptyString(this, "extension", ext)
                            }
                        }
                        LoginActivityRef.addAttachments(mediaUploads)
                    }
                }

                val params = buildCommonBundle(storyContent, dataErrorsFatal)
                // Both assets are stored as nested Bundles through putParcelable, and only when
                // the matching asset produced an upload.
                if (bgAssetBundle != null) {
                    params.putParcelable("bg_asset", bgAssetBundle)
                }
                if (stickerAssetBundle != null) {
                    params.putParcelable("interactive_asset_uri", stickerAssetBundle)
                }
                // Background colors are copied only when the list is non-empty, so an empty list
                // writes no key rather than an empty array.
                storyContent.backgroundColorList?.toList()?.let { topColors ->
                    if (topColors.isNotEmpty()) {
                        params.putStringArrayList("top_background_color_list", ArrayList(topColors))
                    }
                }
                DensityUtils.putNonEmptyString(params, "content_url", storyContent.attributionLink)

                return params
            }
            else -> return null
        }
    }

    /**
     * Builds the keys shared by every share type. DATA_FAILURES_FATAL is always written, and
     * FRIENDS appears only when there is at least one person id. The other string and URI keys are
     * omitted when their source is absent.
     */
    @JvmStatic
    fun buildCommonBundle(content: ShareContent<*, *>, dataErrorsFatal: Boolean): Bundle {
        val params = Bundle()

        DensityUtils.putUri(params, "LINK", content.contentUrl)
        DensityUtils.putNonEmptyString(params, "PLACE", content.placeId)
        DensityUtils.putNonEmptyString(params, "PAGE", content.pageId)
        DensityUtils.putNonEmptyString(params, "REF", content.ref)
        DensityUtils.putNonEmptyString(params, "REF", content.ref)

        params.putBoolean("DATA_FAILURES_FATAL", dataErrorsFatal)

        val people = content.peopleIds
        if (!people.isNullOrEmpty()) {
            params.putStringArrayList("FRIENDS", ArrayList(people))
        }

        val hashtag = content.shareHashtag
        DensityUtils.putNonEmptyString(params, "HASHTAG", hashtag?.hashtag)

        return params
    }

    /**
     * Returns the on-screen navigation bar height in pixels, or 0 when the system reports no bar
     * dimension or a vendor setting checked below signals gestures or a hidden bar. Otherwise the
     * bar counts only if the usable height plus the bar height fits in the real height and some
     * dimension shrank. Example: real 2400, usable 2274, bar 126 gives 126, since 2274 + 126 ≤
     * 2400. With usable 2400 the sum 2526 is too large, so it gives 0.
     */
    @JvmStatic
    fun getNavBarInset(context: Context): Int {
        val navBarHeight = getNavBarHeight(context)
        if (navBarHeight == 0) {
            return 0
        }
        // 华为手机
        if (Build.MANUFACTURER.contains("HUAWEI") && Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0) != 0) {
            return 0
        }
        // 小米手机
        if (!TextUtils.isEmpty(AppConfig.getSystemProperty("ro.miui.ui.version.name")) && Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0) {
            return 0
        }
        // vivo手机
        if (Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo")) {
            if (Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0) {
                return 0
            }
        }
        // 默认返回
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val point = DisplayMetrics()
        // getRealMetrics covers the whole display including system decorations, while getMetrics
        // below covers only the area given to the app. The gap between them is where a bar can
        // sit.
        display.getRealMetrics(point)

        val screenHeight1 = point.heightPixels
        val screenWidth1 = point.widthPixels

        val point2 = DisplayMetrics()
        display.getMetrics(point2)

        val screenHeight2 = point2.heightPixels
        val screenWidth2 = point2.widthPixels

        /**
         * H1 >= H2 + 虚拟按键高度，且 W1 - W2 > 0 或 H1 - H2 > 0 时，判断有虚拟按键，取虚拟按键高度
         */
        var inset = 0
        if (screenHeight2 + getNavBarHeight(context) <= screenHeight1) {
            //有虚拟按键
            if (screenWidth1 - screenWidth2 > 0 || screenHeight1 - screenHeight2 > 0) {
                inset = getNavBarHeight(context)
            }
        }
        return inset
    }

    /**
     * Looks up the framework dimension for the navigation bar. getIdentifier returns 0 when the
     * resource is absent, and that is reported as a height of 0. A non-zero result only shows that
     * the resource exists.
     */
    @JvmStatic
    fun getNavBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId)
        }
        return 0
    }

    /**
     * On API 26+ this opens the app's notification settings with the package and uid extras. Older
     * releases get only the app_package and app_uid extras. If the first start throws, the same
     * intent is repointed at the app details page for pkg. An exception from that second start is
     * not caught and reaches the caller.
     */
    @JvmStatic
    fun openNotificationSettings(context: Context, pkg: String, uid: Int) {
        val intent = Intent()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg)
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
            } else {
                intent.putExtra("app_package", pkg)
                intent.putExtra("app_uid", uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback reuses the intent, so the extras set above stay on it alongside the
            // package: data URI.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", pkg, null)
            context.startActivity(intent)
        }
    }

    /**
     * Gathers the device and attribution fields sent with each tracking event. Most values come
     * from ToastUtils callbacks at call time, so they reflect whatever those return at that
     * moment. os and osVersion are fixed strings, and device joins the brand and trimmed model
     * with a space.
     */
    @JvmStatic
    fun createTrackingCommon(): TackingCommonBean {
        val uuId = ToastUtils.uuidCallback()
        val os = "android-app"
        val osVersion = "3.0"
        val version = ToastUtils.appVersionCallback()
        val system = Build.VERSION.RELEASE
        val device = "${Build.BRAND} ${Build.MODEL.trim()}"
        val locale = ToastUtils.countryCallback()

        // Width comes from the first non-null of x_2.j and ToastUtils.app; with neither set it is
        // "0" instead of failing.
        val androidWidth: String = when {
            x_2.j != null ->
                x_2.j!!.resources.displayMetrics.widthPixels.toString()
            ToastUtils.app != null ->
                ToastUtils.app!!.resources.displayMetrics.widthPixels.toString()
            else -> "0"
        }

        val androidVersionCode: String = ToastUtils.versionCode().toString()
        val androidToken: String = ToastUtils.tokenCallback()
        val ubaToken: String = ToastUtils.vtokenCallback()
        val utmSource: String? = ToastUtils.utmSourceCallback()
        val utmCampaign: String? = ToastUtils.utmCampaignCallback()
        val utmMedium: String? = ToastUtils.utmMediumCallback()
        val utmName: String? = ToastUtils.utmNameCallback()
        val utmTerm: String? = ToastUtils.utmTermCallback()
        val utmContent: String? = ToastUtils.utmContentCallback()
        val pid: String? = ToastUtils.pidCallback()
        val deviceId: String = AppContext.deviceId()

        return TackingCommonBean(
            uuId,
            os,
            osVersion,
            version,
            system,
            device,
            locale,
            androidWidth,
            androidVersionCode,
            androidToken,
            ubaToken,
            utmSource,
            utmCampaign,
            utmMedium,
            utmName,
            utmTerm,
            utmContent,
            pid,
            deviceId
        )
    }

    @JvmStatic
    fun resolveFullUrl(curPageUrl: String): String {
        if (!curPageUrl.startsWith("http") && !curPageUrl.startsWith("udn") && !curPageUrl.startsWith("ub")) {
            if (curPageUrl.startsWith("/")) {
                return ToastUtils.baseUrlCallback() + curPageUrl
            } else {
                return ToastUtils.baseUrlCallback() + "/" + curPageUrl
            }
        }
        return curPageUrl
    }

    // Reads the 33-bit PCR base from a TS packet's adaptation field; returns the unset time if absent.
    @JvmStatic
    fun readPcrFromPacket(packetBuffer: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
        packetBuffer.setPosition(startOfPacket)
        if (packetBuffer.bytesLeft() < 5) {
            // This value is the only result that means "no PCR". Callers must
            // compare against it rather than treat it as a time.
            return C.TIME_UNSET
        }
        // The first four bytes are the packet header, read big-endian. 0x800000 is the transport
        // error flag, bits 0x1fff00 shifted right by 8 give the 13-bit PID, and 0x20 marks an
        // adaptation field.
        val header = packetBuffer.readInt()
        if ((header and 0x800000) != 0) {
            return C.TIME_UNSET
        }
        if ((header and 0x1fff00) shr 8 != pcrPid) {
            return C.TIME_UNSET
        }
        // Each readUnsignedByte advances the position, so the && order matters: each test reads
        // only after the previous one passed. The adaptation field length must be at least 7,
        // seven bytes must remain, and the flags byte must have the PCR bit 0x10 set.
        if ((header and 0x20) != 0 && packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7 &&
            (packetBuffer.readUnsignedByte() and 0x10) == 0x10
        ) {
            val pcrBytes = ByteArray(6)
            packetBuffer.readBytes(0, 6, pcrBytes)
            // Builds the 33-bit PCR base from the leading bits of these bytes, dropping the
            // extension bits that follow. Example: bytes 00 00 00 01 80 give (1 shl 1) or (0x80
            // shr 7) = 3.
            return ((pcrBytes[0].toLong() and 0xFF) shl 25) or
                ((pcrBytes[1].toLong() and 0xFF) shl 17) or
                ((pcrBytes[2].toLong() and 0xFF) shl 9) or
                ((pcrBytes[3].toLong() and 0xFF) shl 1) or
                ((pcrBytes[4].toLong() and 0xFF) shr 7)
        }
        return C.TIME_UNSET
    }

    // Maps a zero-based ordinal to its value (ordinal + 1); falls back to 1.
    @JvmStatic
    fun valueForOrdinal(ordinal: Int): Int {
        // Example: 3 maps to 4, while -1 or 6 map to 1, the same value ordinal 0 gives, so a
        // caller cannot tell a miss from ordinal 0.
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (i in 0 until 6) {
            val value = values[i]
            val index = value - 1
            if (value == 0) {
                throw NullPointerException()
            }
            if (index == ordinal) {
                return value
            }
        }
        return 1
    }
}
