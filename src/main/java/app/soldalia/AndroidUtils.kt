/*
 * Gathers Android helpers in one singleton: sRGB-aware color blending, cursor column lookup,
 * image-view scaling and binding, reading a channel string from an APK signing block, an
 * instant-app check, theme attribute resolution and click tracking. blendColors sends channels
 * through srgbToLinear and back through linearToSrgb, requireColumnIndex builds on
 * findColumnIndex, and the theme helpers go through resolveTypedValue. isInstantApp2 keeps shared
 * state, caching its answer in appContext and instantAppCache under the object's lock.
 */
package app.soldalia

import android.content.Context
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.webkit.CookieManager
import android.widget.ImageView
import app.apksigning.ApkSigningBlockUtils
import app.image.ImageLoadUtils
import app.locale.AnalyticsHelper
import com.google.android.gms.common.util.PlatformVersion
import app.storage.Helpers
import app.text.LogMessageFormatter
import app.tracking.EventTracker
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.binder.ImageLoadListener
import com.renvovia.home.binder.ImageLoadTimeListener
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import kotlin.math.pow

object AndroidUtils {
    @JvmField
    var callback: (() -> Any?)? = null
    @JvmField
    var secondaryCallback: (() -> Any?)? = null
    @JvmField
    var cookieManager: CookieManager? = null

    // sRGB component to linear light
    @JvmStatic
    fun srgbToLinear(v: Float): Float {
        // Below the 0.04045 knee the curve is linear; e.g. 0.04 maps to about 0.0031, while 0.5
        // takes the power branch to about 0.214.
        if (v <= 0.04045f) return v / 12.92f
        return ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    // Linear light component back to sRGB
    @JvmStatic
    fun linearToSrgb(v: Float): Float {
        // 0.0031308 is the linear-side image of the 0.04045 knee (0.04045 / 12.92), so both
        // branches mirror srgbToLinear and 0.214 maps back to about 0.5.
        if (v <= 0.0031308f) return v * 12.92f
        return (v.toDouble().pow((1f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
    }

    @JvmStatic
    fun blendColors(fraction: Float, fromColor: Int, toColor: Int): Int {
        // Equal colors or a fraction at or below 0 return fromColor, and 1 or more returns
        // toColor, so the conversions below only run for a fraction strictly between 0 and 1.
        if (fromColor == toColor || fraction <= 0) {
            return fromColor
        } else if (fraction >= 1) {
            return toColor
        }
        // Channels are unpacked from the ARGB bits and scaled to 0..1; e.g. 0xFF336699 yields A
        // 1.0, R 0.2, G 0.4, B 0.6.
        var startA = ((fromColor shr 24) and 0xff) / 255f
        var startR = ((fromColor shr 16) and 0xff) / 255f
        var startG = ((fromColor shr 8) and 0xff) / 255f
        var startB = ((fromColor shr 0) and 0xff) / 255f
        // Convert to linear space
        startR = srgbToLinear(startR)
        startG = srgbToLinear(startG)
        startB = srgbToLinear(startB)
        var endA = ((toColor shr 24) and 0xff) / 255f
        var endR = ((toColor shr 16) and 0xff) / 255f
        var endG = ((toColor shr 8) and 0xff) / 255f
        var endB = ((toColor shr 0) and 0xff) / 255f
        endR = srgbToLinear(endR)
        endG = srgbToLinear(endG)
        endB = srgbToLinear(endB)
        // Alpha is blended without gamma conversion, while R, G and B are combined in linear
        // space; the results overwrite the end variables.
        endA = Helpers.lerpScaled(endA, startA, fraction, startA)
        endR = Helpers.lerpScaled(endR, startR, fraction, startR)
        endG = Helpers.lerpScaled(endG, startG, fraction, startG)
        endB = Helpers.lerpScaled(endB, startB, fraction, startB)
        // Convert back to sRGB
        endR = linearToSrgb(endR)
        endG = linearToSrgb(endG)
        endB = linearToSrgb(endB)

        // Each 0..1 channel is rounded back to 0..255 and shifted into place; alpha 255 shifted by
        // 24 sets the sign bit, which is the normal Int form of an opaque color.
        return (Math.round(endA * 255) shl 24) or
            (Math.round(endR * 255) shl 16) or
            (Math.round(endG * 255) shl 8) or
            Math.round(endB * 255)

    }

    /**
     * Returns a column index by trying the name as given, then wrapped in backticks, then a suffix
     * scan; -1 means no match.
     */
    @JvmStatic
    fun findColumnIndex(cursor: Cursor, columnName: String): Int {
        cursor
            .let { it.getColumnIndex(columnName) }
            .takeIf { it >= 0 }
            ?.let { return it }

        cursor
            .let { it.getColumnIndex("`$columnName`") }
            .takeIf { it >= 0 }
            ?.let { return it }

        // The suffix scan runs only on API 25 and older and for a non-empty name; otherwise a miss
        // on both direct lookups returns -1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || columnName.isEmpty()) {
            return -1
        }
        // A fallback for older platforms.

        return cursor
            .columnNames
            .let { columns ->
                val ending = ".$columnName"
                val quotedEnding = androidx.media3.common.a_2.k('`', ".", columnName)
                // For columnName id, a column users.id passes because it ends in .id and has at
                // least 4 characters, while a bare .id is rejected; the quoted form only matches
                // names starting with a backtick, and indexOfFirst yields -1 when nothing matches.
                columns.indexOfFirst {
                    it.length >= columnName.length + 2 && (
                        it.endsWith(ending) || it[0] == '`' && it.endsWith(quotedEnding))
                }
            }
    }

    /**
     * Returns the zero-based index for the given column name, or throws [IllegalArgumentException] if
     * the column doesn't exist. If you're not sure if a column will exist or not, use
     * [findColumnIndex] and check for -1 first. This method will only throw if you have a bad
     * column name, as such, only use this when you're confident about the existence of a column.
     *
     * @param columnName the name of the target column.
     * @return the zero-based index for the target column.
     * @throws IllegalArgumentException if the column does not exist.
     */
    @JvmStatic
    fun requireColumnIndex(cursor: Cursor, columnName: String):Int {
        // Any negative result becomes the exception; listing the columns is wrapped so an error
        // while reading them shows unknown instead of replacing the missing-column message.
        return findColumnIndex(cursor, columnName).takeIf { it >= 0 }
           ?: throw IllegalArgumentException(
               LogMessageFormatter.concat(
                   "column '",
                   columnName,
                   "' does not exist. Available columns: ",
                   try { cursor.columnNames.joinToString() } catch (e: Exception) { "unknown" }
               )
           )
    }

    /**
     * Builds a matrix that stretches the drawable to the size of the given image view.
     */
    @JvmStatic
    fun createScaleMatrix(drawable: Drawable,destination: ImageView):Matrix {
        val matrix = Matrix()
        val sourceWidth = drawable.intrinsicWidth.toFloat()
        val sourceHeight = drawable.intrinsicHeight.toFloat()
        // The two scales are independent, so aspect ratio is not kept: a 50x50 drawable in a
        // 200x100 view gives scaleX 4 and scaleY 2.
        val scaleX = destination.width / sourceWidth
        val scaleY = destination.height / sourceHeight
        matrix.setScale(scaleX, scaleY)
        return matrix
    }

    /**
     * Read channel from apk file based on Android Signature Scheme v2.
     */
    @JvmStatic
    fun readChannelFromApk(path: File?): String? {
        var randomAccessFile: RandomAccessFile? = null
        var fileChannel: FileChannel?=null
        var alias: Map<Int, ByteBuffer?>? = null
        try {
            randomAccessFile = RandomAccessFile(path, "r")
            fileChannel= randomAccessFile.channel
            // Locates the APK signing block and parses its ID-value pairs into a map; an
            // IOException on the way leaves alias null, which ends in a null return.
            alias = ApkSigningBlockUtils.findIdValues(
                ApkSigningBlockUtils.findApkSigningBlock(
                    fileChannel
                ).first
            )
        } catch (ignore: IOException) {

        } finally {
            // Each close has its own try, so a failure closing the channel still lets the file be
            // closed.
            try {
                fileChannel?.close()
            } catch (ignore: IOException) {
            }
            try {
                randomAccessFile?.close()
            } catch (ignore: IOException) {
            }
        }
        // ID of the channel payload in the signing block
        val data = alias?.let{ it[1903654775] } ?: return null
        // The buffer can view part of a larger backing array, so bytes are copied from position to
        // limit shifted by arrayOffset; e.g. position 0, limit 5, offset 8 copies indices 8 to 12.
        val stamp = data.run {
            val bytes = array()
            val offset = arrayOffset()
            bytes.copyOfRange(position() + offset, limit() + offset)
        }
        return String(stamp, StandardCharsets.UTF_8)
    }


    /**
     * Application context that the cached instantAppCache value belongs to; both fields are read
     * and written only inside isInstantApp2, under the object's lock.
     */
    @JvmField
    var appContext: Context? = null
    @JvmField
    var instantAppCache: Boolean? = null
    @JvmStatic
    @Synchronized
    fun Context.isInstantApp2(): Boolean {
        val checkContext = applicationContext
        val cachedContext = AndroidUtils.appContext
        if (cachedContext != null && instantAppCache != null && cachedContext === checkContext){
            return instantAppCache!!
        }
        instantAppCache = null
        // From API 26 the package manager answers directly; older releases count as instant only
        // when the instant-apps runtime class can be loaded.
        instantAppCache = if (PlatformVersion.isAtLeastO()) {
            checkContext.packageManager.isInstantApp
        } else {
            try {
                getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                true
            } catch (ignored: ClassNotFoundException) {
                false
            }
        }
        // Storing the context after the value pairs them, so the next call with the same context
        // takes the early return.
        AndroidUtils.appContext = checkContext
        return instantAppCache!!
    }

    @JvmStatic
    fun bindModuleImage(
        homeContext: HomeContext,
        pager: Pager,
        item: HomeModule,
        imageView: ImageView,
        url: String?,
        imageLoadTimeListener: ImageLoadTimeListener?
    ) {
        // The view is reset to the drawable from AnalyticsHelper.createService, stretched with
        // FIT_XY and given unit scale before loading, so no earlier image or scaling stays on it.
        val theme = AnalyticsHelper.createService()
        imageView.setImageDrawable(theme)
        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
        imageView.scaleX = 1.0f
        imageView.scaleY = 1.0f

        // forCache is 2 for single-column modules and 1 otherwise; a missing theme, layout or
        // column count, or a conversion that throws, also counts as one column, while columns 3
        // gives 1.
        var forCache = 1
        if (runCatching { item.theme?.layout?.columns?.toInt() ?: 1 }.getOrDefault(1) == 1) {
            forCache = 2
        }
        // A null url skips the timing report and the load, but the view is still tagged with a
        // listener.
        if (url != null) {
            pager.reportImageStart(forCache, url)
        }
        val listener = ImageLoadListener(
            imageView,
            url,
            homeContext,
            item,
            forCache,
            imageLoadTimeListener,
            pager
        )
        // Tagging happens before loadThumbnail is called, so the view already carries this
        // listener when the load begins.
        imageView.tag = listener
        if (url != null) {
            ImageLoadUtils.loadThumbnail(url, listener)
        }
    }


    @JvmStatic
    fun resolveTypedValue(attributeResId: Int, context: Context): TypedValue? {
        val tv = TypedValue()
        if (context.theme.resolveAttribute(attributeResId, tv, true)) {
            return tv
        }
        return null
    }

    @JvmStatic
    fun Context.getBooleanAttr(attr: Int, defaultValue: Boolean): Boolean {
        val a = resolveTypedValue(attr, this)
        // Any type other than a boolean, or an unresolved attribute, returns defaultValue.
        return if (a != null && a.type == TypedValue.TYPE_INT_BOOLEAN) a.data != 0 else defaultValue
    }

    /**
     * Returns the TypedValue for the given `attr` or throws a useful IllegalArgumentExeption.
     *
     * @param attr the attribute to resolve via [Context.getTheme].
     * @param attributeName the name of the attribute, included in the exception message if the attr cannot be resolved.
     */
    @JvmStatic
    fun requireThemeAttr(context: Context, attributeName: String, attr: Int): TypedValue {
        // An unresolved attribute throws with a message naming attributeName and the resource name
        // of attr.
        return resolveTypedValue(attr, context)?:throw IllegalArgumentException(
            java.lang.String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute "
                    + "in your theme or update your theme to inherit from Theme.MaterialComponents "
                    + "(or a descendant)."
                , attributeName, context.resources.getResourceName(attr)
            )
        )
    }

    @JvmStatic
    fun View.setTrackedClickListener(pager: Pager, btnName: String, code: String, ext: Map<String, Any>?, listener: View.OnClickListener?){
        val targetType = "btn:$btnName"
        val bean = EventTracker.createEventBean(
            7,
            null as String?,
            null as String?
        )
        bean.targetType = targetType
        bean.scene = "bottomBar"
        // Every field other than targetType, scene, code and extend is explicitly set to null.
        bean.sceneType = null as String?
        bean.sceneId = null as String?
        bean.nicheId = null as String?
        bean.goodsId = null as String?
        bean.index = null
        bean.code = code
        bean.bizId = null as String?
        bean.extend = ext
        EventTracker.bindClickEvent(this, pager, bean, listener)
    }
}
