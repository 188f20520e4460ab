/*
 * Gathers view, font, colour and system-service helpers behind an abstract base that is also a
 * banner page-change listener with empty scroll callbacks. Subclasses supply typefaces built from
 * a font family or a font list. The shared methods build a typeface by copying a stream or
 * resource to a temporary cache file, and pick the closest weight and italic match from a font
 * list. The companion holds static helpers and one shared AudioManager field that getAudioManager
 * fills under a lock.
 */
package app.ui.util

import com.renvovia.android.site.bean.Domain
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.util.ConditionVariable as r1
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import androidx.core.content.ContextCompat
import app.concurrent.Assertions
import com.renvovia.android.library.config.LibraryConfig
import app.device.EnvManager
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry as FontFamily
import app.font.FontFileUtils
import androidx.core.provider.FontsContractCompat.FontInfo
import app.font.FontMatcher
import app.graphics.ColorUtils
import app.soldalia.AndroidUtils
import androidx.core.app.NotificationManagerCompat
import app.tasks3.TaskDispatcher
import com.google.android.material.internal.ViewUtils as MaterialViewUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.storage.BeePrefs
import com.youth.banner.listener.OnPageChangeListener
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.pow

@SuppressLint("RestrictedApi")
abstract class ViewUtils : OnPageChangeListener {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(i: Int)

    abstract fun createFromFamily(context: Context, family: FontFamily, resources: Resources, style: Int): Typeface?

    abstract fun createFromFonts(context: Context, fonts: Array<FontInfo>?, style: Int): Typeface?

   open fun createTypefaceFromStream(context: Context, inputStream: InputStream): Typeface? {
        // Returns null when no cache file is available. Otherwise the finally block deletes the
        // file whether writing and loading succeed, return false or throw.
        val prepareFile = FontFileUtils.getCacheFile(context) ?: return null
        return try {
            if (FontFileUtils.writeStreamToFile(inputStream, prepareFile)) {
                Typeface.createFromFile(prepareFile.getPath())
            } else null
        } catch (e: RuntimeException) {
            null
        } finally {
            prepareFile.delete()
        }
    }

   open fun createTypefaceFromResource(context: Context, resources: Resources, id: Int, str: String, style: Int): Typeface? {
        // Follows the same temporary-file path as createTypefaceFromStream, with the bytes copied
        // from resource id.
        val prepareFile = FontFileUtils.getCacheFile(context) ?: return null
        return try {
            if (FontFileUtils.writeResourceToFile(prepareFile, resources, id)) {
                Typeface.createFromFile(prepareFile.getPath())
            } else null
        } catch (e: RuntimeException) {
            null
        } finally {
            prepareFile.delete()
        }
    }

    /**
     * Scores each font as twice its weight distance plus 1 for an italic mismatch and keeps the
     * lowest score. Ties keep the earlier font, and an empty array gives null. For example, bold
     * italic (style 3, which wants 700 and italic) scores a 700 upright font at 1 and a 600 italic
     * font at 200, so the upright bold wins.
     */
    open fun findBestMatch(fontInfoArray: Array<FontInfo>, style: Int): FontInfo? {
        val matcher = FontMatcher(7)
        var primaryFont: FontInfo? = null
        val desiredWeight = if (style and 1 == 0) 400 else 700
        val desiredItalic = style and 2 != 0
        var bestScore = Int.MAX_VALUE

        for (font in fontInfoArray) {
            val score = abs(matcher.weight(font) - desiredWeight) * 2 + if (matcher.isItalic(font) == desiredItalic) 0 else 1
            if (primaryFont == null || bestScore > score) {
                primaryFont = font
                bestScore = score
            }
        }
        return primaryFont
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Returns false for a null context; otherwise it reports whether the app may post
         * notifications.
         */
        fun isEnabled(context: Context?): Boolean {
            return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        /**
         * Scales the colour's existing alpha instead of replacing it, using integer division.
         * Alpha 128 applied to a colour with alpha 200 gives 200*128/255 = 100.
         */
        fun withAlpha(color: Int, alpha: Int): Int {
            return ColorUtils.setAlpha(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Does nothing unless the view sits in a ViewGroup. An existing touch delegate on the
         * parent is kept, and the area change is posted to the view's queue instead of being
         * applied now.
         */
        fun expandTouchArea(imageView: ImageView, widthIncrease: Int, heightIncrease: Int) {
            if (imageView.parent is ViewGroup) {
                val parentView = imageView.parent as ViewGroup
                if (parentView.touchDelegate == null) {
                    parentView.touchDelegate = ExpandedTouchDelegate(imageView)
                }
                imageView.post(ExpandAreaRunnable(parentView, imageView, widthIncrease, heightIncrease))
            }
        }

        /**
         * Searches only the children of parentView and their descendants, never parentView itself,
         * and returns the first hit in child order. The cast is unchecked, so a wrong T fails
         * where the caller uses the result.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findChildViewById(id: Int, parentView: View): T? {
            if (parentView !is ViewGroup) {
                return null
            }
            val viewGroup: ViewGroup = parentView
            for (index in 0 until viewGroup.childCount) {
                val findViewById = viewGroup.getChildAt(index).findViewById<View>(id)
                if (findViewById != null) {
                    return findViewById as T
                }
            }
            return null
        }

        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            // A non-null application context clears the cached manager, so in that case the
            // service is fetched again.
            if (applicationContext != null) {
                audioManager = null
            }
            val current = audioManager
            if (current != null) {
                return current
            }
            val looper = Looper.myLooper()
            // The main thread and threads without a Looper fetch the service directly below. Other
            // Looper threads block while holding the companion lock. The !! depends on the task
            // setting audioManager before it opens the condition.
            if (looper != null && looper !== Looper.getMainLooper()) {
                // Fetch the service on a background executor and wait until it has been set
                val condition = r1()
                Assertions.executor().execute(TaskDispatcher(1, applicationContext, condition))
                condition.block()
                return audioManager!!
            }
            val systemService = applicationContext.getSystemService("audio") as AudioManager
            audioManager = systemService
            return systemService
        }

        /**
         * An attribute that points at a colour resource is resolved through ContextCompat;
         * otherwise its raw data is used as an inline colour.
         */
        fun resolveColorAttr(attrRes: Int, view: View): Int {
            val context = view.context
            val resolveOrThrow = AndroidUtils.requireThemeAttr(view.context, view.javaClass.canonicalName, attrRes)
            val resourceId = resolveOrThrow.resourceId
            return if (resourceId != 0) {
                ContextCompat.getColor(context, resourceId)
            } else resolveOrThrow.data
        }

        /**
         * Resolves like resolveColorAttr, but a null context or an unresolved attribute returns
         * the fallback colour.
         */
        fun resolveColorOrDefault(context: Context?, attr: Int, color: Int): Int {
            val resolveColorStateListOrNull = context?.let { AndroidUtils.resolveTypedValue(attr, it) }
            val color1: Int? = if (resolveColorStateListOrNull != null) {
                val resourceId = resolveColorStateListOrNull.resourceId
                if (resourceId != 0) {
                    ContextCompat.getColor(context!!, resourceId)
                } else {
                    resolveColorStateListOrNull.data
                }
            } else {
                null
            }
            return color1 ?: color
        }

        fun getPid(): String {
            // 从本地存储中取出 PID，失效时间，计算每次取的时间与当前时间差是否失效
            val key_pid_duration = BeePrefs.instance.prefs.getInt("key_pid_duration", 0)
            val key_pid_timestampe: Long = BeePrefs.instance.prefs.getLong("key_pid_timestamp", 0L)
            var pid = ""
            // The duration is stored in hours. With 24, the PID is returned until 86,400,000 ms
            // have passed since the timestamp. When nothing is stored, both values are 0 and the
            // result is the empty string.
            if (System.currentTimeMillis() - key_pid_timestampe <= (key_pid_duration * 3600000).toLong()) {
                pid = BeePrefs.instance.prefs.getString("key_pid", "")!!
            }
            return pid
        }

        fun getAppNewDomain():String {
            // 拿到线上配置域名，拿到域名后与其比对，如果是配置的国家域名则返回启用域名
            val key_pid_domain = if(LibraryConfig.initialized)androidx.media3.common.a_2.h("com_app_v_app_new_domain","key","com_app_v_app_new_domain")?.value ?: "" else ""
            val lowerCountryCode = CountryConfig.getCountryOrDefault().lowercase(Locale.ENGLISH)
            // The match ignores case; for example, flag "de" matches country "DE". A missing
            // country entry or domain field gives an empty string.
            return if (key_pid_domain.equals(lowerCountryCode, ignoreCase = true)) {
                if (EnvManager.isDebug()) (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.prod?.vAppNewDomain ?: ""
                else (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.prod?.vAppNewDomain ?: ""
            } else {
                if (EnvManager.isDebug()) (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.prod?.vAppDomain ?: ""
                else (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.prod?.vAppDomain ?: ""
            }
        }

        /**
         * Converts sRGB to CIE XYZ in a thread-local scratch array and treats the colour as light
         * when luminance Y is above 0.5. Alpha is ignored, and only the value 0 counts as
         * transparent. For example, grey 0x808080 gives 128/255 ≈ 0.502, which linearises to about
         * 0.216, so it is dark.
         */
        fun isLightColor(colorInt: Int): Boolean {
            if (colorInt == Color.TRANSPARENT) {
                return false
            }
            val threadLocal = ColorUtils.tempXyz
            var dArr = threadLocal.get()
            if (dArr == null) {
                dArr = DoubleArray(3)
                threadLocal.set(dArr)
            }
            val red = Color.red(colorInt)
            val green = Color.green(colorInt)
            val blue = Color.blue(colorInt)
            if (dArr.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            val redNorm = red / 255.0
            // Values below 0.04045 are scaled linearly; the rest follow the 2.4 power curve.
            val redLinear = if (redNorm < 0.04045) redNorm / 12.92 else ((redNorm + 0.055) / 1.055).pow(2.4)
            val greenNorm = green / 255.0
            val greenLinear = if (greenNorm < 0.04045) greenNorm / 12.92 else ((greenNorm + 0.055) / 1.055).pow(2.4)
            val blueNorm = blue / 255.0
            val blueLinear = if (blueNorm < 0.04045) blueNorm / 12.92 else ((blueNorm + 0.055) / 1.055).pow(2.4)

            dArr[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
            dArr[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
            val luminance = dArr[1]
            // Only Y decides the result; X and Z are written to the scratch array but are not read
            // here.
            dArr[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0

            return luminance / 100.0 > 0.5
        }

        /**
         * Scales the foreground alpha by alphaFactor with rounding, then composites it over
         * backgroundColor. For example, 0.5 on an opaque colour gives alpha 128 before blending.
         */
        fun withAlphaFactor(alphaFactor: Float, backgroundColor: Int, color: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlpha(
                    color,
                    Math.round(alphaFactor * Color.alpha(color))
                ), backgroundColor
            )
        }

        // Function to set the elevation for a ViewGroup
        fun setGroupElevation(viewGroup: ViewGroup,elevation: Float) {
            if (viewGroup.background is MaterialShapeDrawable) {
                (viewGroup.background as MaterialShapeDrawable).setElevation(elevation)
            }
        }

        // Function to apply elevation overlay
        fun applyElevationOverlay(view: View,materialShapeDrawable: MaterialShapeDrawable) {
            // Only a drawable with the elevation overlay enabled receives the absolute elevation
            // of the view's parents.
            if (materialShapeDrawable.isElevationOverlayEnabled()) {
                materialShapeDrawable.parentAbsoluteElevation = MaterialViewUtils.getParentAbsoluteElevation(view)
            }
        }

        fun applyGroupElevationOverlay(viewGroup: ViewGroup) {
            if (viewGroup.background is MaterialShapeDrawable) {
                applyElevationOverlay(viewGroup,viewGroup.background as MaterialShapeDrawable)
            }
        }
    }

}
