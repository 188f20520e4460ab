package app.context

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.Gravity

import androidx.work.b0_2
import androidx.work.impl.x_2



import com.google.firebase.b_2
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.perf.DeviceScoreModel


import outline.OutlineApi29
import outline.OutlineApi30

import androidx.core.graphics.drawable.DrawableCompat as CpfValidator

import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppUtils {
    /**
     * When set, these cached values replace the live measurements in getDeviceScore.
     */
    @JvmField
    var cachedRam: Float? = null

    @JvmField
    var cachedPixels: Int? = null

    @JvmField
    var cachedSpeed: Int? = null

    @JvmField
    var scoreModel: DeviceScoreModel? = null

    @JvmField
    var cachedDeviceFlag: Boolean? = null

    /**
     * Ensures the truth of an expression.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if expression is false
     */
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression     a boolean expression
     * @param errorMessage   - the exception message to use if the check fails; will be converted to a string using String.valueOf(Object)
     * @throws IllegalArgumentException if expression is false
     */
    @JvmStatic
    fun checkArgumentWithMessage(expression: Boolean, errorMessage: String?) {
        if (!expression) {
            // A null message becomes the text "null".
            throw IllegalArgumentException(errorMessage.toString())
        }
    }

    /**
     * Ensures that an `int` argument is within the inclusive range specified.
     *
     * @param value     `int` value to check
     * @param lower     the lower bound of the range (inclusive)
     * @param upper     the upper bound of the range (inclusive)
     * @param valueName a name for the value, used in the exception message if the argument is out
     * of range
     * @throws IllegalArgumentException if `value` is outside of the specified range
     */
    @JvmStatic
    fun checkInRange(value: Int, lower: Int, upper: Int, valueName: String?) {
        // Both bounds are inclusive. For example, checkInRange(11, 0, 10, "count") fails with
        // "count is out of range of [0, 10] (too high)".
        if (value < lower) {
            throw IllegalArgumentException(
                String.format(
                    Locale.US,
                    "%s is out of range of [%d, %d] (too low)",
                    valueName,
                    lower,
                    upper
                )
            )
        }
        if (value > upper) {
            throw IllegalArgumentException(
                String.format(
                    Locale.US,
                    "%s is out of range of [%d, %d] (too high)",
                    valueName,
                    lower,
                    upper
                )
            )
        }
    }

    /**
     * Ensures that an `int` argument is not negative.
     *
     * @param value the value to check
     * @throws IllegalArgumentException if `value` is negative
     */
    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @throws NullPointerException if `reference` is null
     */
    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            throw NullPointerException(errorMessage.toString())
        }
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not
     * involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param message    - the exception message to use if the check fails
     * @throws IllegalStateException if expression is false
     */
    @JvmStatic
    fun checkState(
        message: String?,
        expression: Boolean
    ) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    /**
     * Takes two Drawables as input, and combines them into a single LayerDrawable. The second drawable will be centered and scaled to fit
     * within the first.
     *
     * @param bg         The first (background) Drawable
     * @param fg         The second (foreground) Drawable
     * @param bgWidth    The width to make the second in pixels, or -1 for its normal width
     * @param bgHeight   The height to make the second in pixels, or -1 for its normal height
     */
    @JvmStatic
    fun combineDrawables(bg: Drawable?, fg: Drawable?, bgWidth: Int, bgHeight: Int): Drawable? {
        if (bg == null) {
            return fg
        }
        if (fg == null) {
            return bg
        }
        var bgWidth = bgWidth
        var bgHeight = bgHeight

        // A size of -1 takes the foreground's intrinsic size, then the background's if that is
        // also -1.
        if (bgWidth == -1) {
            bgWidth = fg.intrinsicWidth
            if (bgWidth == -1) {
                bgWidth = bg.intrinsicWidth
            }
        }
        if (bgHeight == -1) {
            bgHeight = fg.intrinsicHeight
            if (bgHeight == -1) {
                bgHeight = bg.intrinsicHeight
            }
        }

        // Shrinks the foreground box to fit inside the background while keeping its aspect ratio.
        // For example, a 100x50 background and a 200x200 box give ratios 1.0 and 2.0, so the
        // height becomes 50 and the width becomes 50.
        if (bgWidth > bg.intrinsicWidth || bgHeight > bg.intrinsicHeight) {
            val bgAspectRatio = bgWidth / bgHeight.toFloat()
            val canvasAspectRatio = bg.intrinsicWidth / bg.intrinsicHeight.toFloat()
            if (bgAspectRatio >= canvasAspectRatio) {
                bgWidth = bg.intrinsicWidth
                bgHeight = (bgWidth / bgAspectRatio).toInt()
            } else {
                bgHeight = bg.intrinsicHeight
                bgWidth = (bgHeight * bgAspectRatio).toInt()
            }
        }

        // Only layer 1, the foreground, is resized and centered. The background keeps its own
        // bounds.
        val layerDrawable = LayerDrawable(arrayOf(bg, fg))
        layerDrawable.setLayerSize(1, bgWidth, bgHeight)
        layerDrawable.setLayerGravity(1, Gravity.CENTER)
        return layerDrawable
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable?, tint: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
        if (drawable == null) {
            return null
        }
        var drawable = drawable

        if (tint != null) {
            // Mutating first keeps tint-mode changes from reaching other drawables that share the
            // same constant state. Without a tint, the drawable is returned untouched.
            drawable = drawable.mutate()
            if (tintMode != null) {
                CpfValidator.setTintMode(drawable, tintMode)
            }
        }
        return drawable
    }

    @JvmStatic
    fun stringsEqual(a: String?, b: String?): Boolean {
        // This covers the same instance and both arguments being null.
        if (a === b) {
            return true
        }
        // Strings of unequal length cannot be equal, so the full comparison is skipped.
        if (a == null || b == null ||  a.length != b.length) {
            return false
        }
        return a == b
    }

    /**
     * Like format(String, Object...), except the arguments will be converted to strings using Locale.getDefault().
     */
    @JvmStatic
    fun formatLocale(format: String, vararg args: Any?): String {
        return String.format(Locale.getDefault(), format, *args)
    }

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = formatLocale(format, *args)

    /** True for null or "". */
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun addCheckedState(stateSet: IntArray): IntArray {
        // The first 0 marks the end of the populated states. Entries after it are never examined.
        for (i in stateSet.indices) {
            val state = stateSet[i]
            if (state == android.R.attr.state_checked) {
                // The state is already in the set, so we can bail out early and just return it.
                return stateSet
            } else if (state == 0) {
                // Unpopulated spot in the state set array, insert the state here.
                val newStateSet = stateSet.clone()
                newStateSet[i] = android.R.attr.state_checked
                return newStateSet
            }
        }
        // No open slot, so we have to expand the array to make room.
        val newStateSet = stateSet.copyOf(stateSet.size + 1)
        newStateSet[stateSet.size] = android.R.attr.state_checked
        return newStateSet
    }

    /** Returns a ColorStateList equivalent to the given drawable.  */
    @JvmStatic
    fun toColorStateList(drawable: Drawable?): ColorStateList? {
        return if (drawable is ColorDrawable) {
            ColorStateList.valueOf(drawable.color)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
            drawable.colorStateList
        } else {
            null
        }
    }

    @JvmStatic
    fun getDeviceScore(): Int {
        // With no model loaded, every device scores 0.
        val model = scoreModel ?: return 0
        var brandScore = 0
        var ramScore = 0
        var pixelScore = 0
        var bandScore = 0

        val brandConfig = model.brand?.get("android")
        brandScore = brandConfig?.score ?: 0
        val ramConfig = model.ram?.get("android")
        // A set cachedRam skips the memory lookup. Otherwise the total is divided by 1024 three
        // times, so 4,294,967,296 becomes 4.0.
        ramScore = ramConfig?.getScore(cachedRam ?: (ToastUtils.getTotalMemory() / 1024f / 1024f / 1024f)) ?: 0
        val pixelConfig = model.pixel?.get("android")
        pixelScore = pixelConfig?.getScore((cachedPixels ?: b_2.l()).toFloat()) ?: 0

        // A speed of zero or less is treated as unknown, so the band score falls back to a fixed
        // 30 or 20.
        val saveBeeSpeed = cachedSpeed ?: (x_2.k?.a()?.toInt() ?: 0)
        if (saveBeeSpeed > 0) {
            bandScore = model.speed?.getScore(saveBeeSpeed.toFloat()) ?: 0
        } else {
            bandScore = if (b0_2.p(app.context.AppContext.getApplication())) 30 else 20
        }

        // Each config missing from the model adds 0, so a bare model can still score above 0
        // through the band fallback.
        return brandScore + ramScore + pixelScore + bandScore
    }

    /**
     * 给文案使用横线删除
     */
    @JvmStatic
    fun strikethrough(text: String?): SpannableStringBuilder {
        val originalStr = text.orEmpty()
        val spannableBuilder = SpannableStringBuilder(originalStr)
        // The span covers the whole text. Because it is exclusive at both ends, text later
        // inserted at either edge is not struck through.
        spannableBuilder.setSpan(StrikethroughSpan(), 0, originalStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableBuilder
    }

    /**
     * 获取文件MD5值
     * @param file 文件
     */
    @JvmStatic
    fun fileMd5(file: File): String? {
        // A missing path or a directory returns null without opening anything.
        if (!file.isFile) {
            return null
        }

        val digest: MessageDigest
        var inputStream: FileInputStream
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(file)
            while (true) {
                len = inputStream.read(buffer, 0, 1024)
                if (len == -1) {
                    break
                }
                digest.update(buffer, 0, len)
            }
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val bytes = digest.digest()
        var hex: String?
        val sb = StringBuilder("")
        if (bytes.isNotEmpty()) {
            for (b in bytes) {
                // Masking turns the signed byte into 0..255, and single digits are zero-padded.
                // The MD5 result is therefore 32 lowercase hex characters.
                val i = b.toInt() and 0xff
                hex = Integer.toHexString(i)
                if (hex.length < 2) {
                    sb.append(0)
                }
                sb.append(hex)
            }
            hex = sb.toString()
        } else {
            hex = null
        }
        return hex
    }

    @JvmStatic
    fun lastCharacter(text: String): String {
        var last = ""
        if (text.isNotEmpty()) {
            // This takes the last UTF-16 unit, so for a character outside the Basic Multilingual
            // Plane only its trailing surrogate is returned. An empty input gives "".
            last = text.substring(text.length - 1)
        }
        return last
    }


    @JvmStatic
    fun getMessagingPreferences(context: Context): SharedPreferences {
        // The application context is used when present, and the given context only if it is null.
        val appContext = context.getApplicationContext() ?: context
        return appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getLanguageName(languageCode: String): String {
        val context = app.context.AppContext.getApplication()
        // For example, "zh-TW" looks up the string resource "siteChoose_language_name_zh_TW".
        val normalizedLanguage = languageCode.replace("-", "_")
        val resourceName = "siteChoose_language_name_$normalizedLanguage"
        val resId = context.resources.getIdentifier(resourceName, "string", context.packageName)
        // An unknown resource name, or a failing lookup, yields "" instead of throwing.
        return if (resId != 0) {
            runCatching { context.getString(resId) }.getOrDefault("")
        } else {
            ""
        }
    }

    @JvmStatic
    fun getSiteName(countryCode: String): String {
        val context = app.context.AppContext.getApplication()
        // The site key is lowercased to match the resource naming, as in
        // "siteChoose_site_name_<key>".
        val siteKey = CountryConfig.getSiteKey(countryCode).lowercase()
        val resourceName = "siteChoose_site_name_$siteKey"
        val resId = context.resources.getIdentifier(resourceName, "string", context.packageName)
        return if (resId != 0) {
            runCatching { context.getString(resId) }.getOrDefault("")
        } else {
            ""
        }
    }

    /**
     * 校验字符串是否为空或 "null"
     */
    @JvmStatic
    fun isBlankOrNull(s: CharSequence?): Boolean {
        // The literal text "null" counts as empty, just like null and "".
        return TextUtils.isEmpty(s) || TextUtils.equals("null", s)
    }

    @JvmStatic
    fun md5Hex(input: String): String {
        var messageDigest: MessageDigest? = null
        try {
            messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.reset()
            messageDigest.update(input.toByteArray(StandardCharsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // If MD5 is unavailable, the digest is empty and the result is "".
        val byteArray = messageDigest?.digest() ?: byteArrayOf()
        val md5StrBuff = StringBuilder()
        for (i in byteArray.indices) {
            val value = byteArray[i].toInt() and 0xFF
            val hex = Integer.toHexString(value)
            // Zero-padding keeps every byte at two characters, so 0x0A becomes "0a".
            if (hex.length == 1) {
                md5StrBuff.append("0").append(hex)
            } else {
                md5StrBuff.append(hex)
            }
        }
        return md5StrBuff.toString()
    }

    @JvmStatic
    fun setOutlineConvexPath(outline: Outline, path: Path) {
        // From API 30, non-convex paths are accepted, so no guard is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OutlineApi30.setConvexPath(outline, path)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 30, setConvexPath throws IllegalArgumentException if the path is not
            // convex. We bypass this issue by handling the exception directly with try-catch.
            try {
                OutlineApi29.setConvexPath(outline, path)
            } catch (e: IllegalArgumentException) {
                // Non-convex paths are ignored.
            }
        } else {
            // For older APIs, only convex paths are set on the outline.
            if (path.isConvex) {
                OutlineApi29.setConvexPath(outline, path)
            }
        }
    }

}
