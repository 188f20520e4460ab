package app.tasks

import android.content.Context
import android.content.pm.PackageInfo
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioDeviceInfo
import android.os.Build
import android.util.Range
import android.view.Surface
import android.widget.EdgeEffect
import android.widget.ImageView

import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.e1_2
import androidx.camera.core.impl.g0_2
import androidx.camera.core.impl.m1
import androidx.camera.core.r0_2
import androidx.camera.core.u0_2
import androidx.credentials.f_2
import androidx.media3.common.c0_2
import androidx.media3.common.d0

import app.dispatch.SwitchComparator
import app.login.GraphResponseHandler
import app.login.LogFileFilter
import app.login.ReportItem
import app.splitinstall.Wrapper
import app.tracking.EventTracker
import app.track.SourcePageTypeMapping
import app.tasks2.FacebookEventLogger

import audio.AudioOutput

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahr
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zze
import com.squareup.wire.Syntax
import com.squareup.wire.m
import com.squareup.wire.m0_2
import com.squareup.wire.s
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.library.bean.NbEventBean

import kotlinx.serialization.json.JsonElement as l_2
import kotlinx.serialization.json.JsonPrimitive as z_2

import org.json.JSONArray

import format.LogMessageFormatter
import fonts.FontFileUtils
import com.facebook.internal.instrument.InstrumentUtility as DensityUtils
import metadata.CaptureFrameRateEntry
import androidx.media3.common.util.ParsableByteArray as ByteReader
import io.reactivex.rxjava3.plugins.RxJavaPlugins as ErrorPlugins
import quirks.TemplateParamsOverride
import services.ServiceClient
import strings.TextJoin

import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

object AppUtils {
fun trackTypeInEvent(
    pager: Pager,
    inputTarget: String,
    scene: String,
    content: String?,
    errorContent: String?
) {
    val extend = hashMapOf("content" to content)
    NbClient.dispatchEvent(
        pager, NbEventBean("typein").apply {
            this.targetType = "input:${inputTarget}"
            this.scene = scene
            // Fields are set to null explicitly, so only target, scene, code and extend carry
            // data.
            this.sceneType = null
            this.sceneId = null
            this.nicheId = null
            this.goodsId = null
            this.index = null
            this.bizId = null
            this.code = errorContent
            this.extend = extend
        })
}

fun setPreferredAudioDevice(audioOutput: AudioOutput, device: Any?) {
    // device must be an AudioDeviceInfo or null, or the cast throws ClassCastException.
    val deviceInfo = device as AudioDeviceInfo?
    audioOutput.preferredDevice = if (deviceInfo == null) null else Wrapper(deviceInfo)
    // The listener is notified before the device is applied, and a null audio track only skips the
    // apply.
    audioOutput.routingListener?.onPreferredDeviceChanged(deviceInfo)
    val audioTrack = audioOutput.audioTrack
    if (audioTrack != null) {
        f_2.x(audioTrack, audioOutput.preferredDevice)
    }
}

fun appendJsonObject(
    fieldDescription: StringBuilder,
    arrayOfNotificationSettings: HashMap<String, String>
) {
    // Writes a flat JSON object with a comma before every entry but the first. Null values become
    // bare null, key order follows HashMap iteration, and an empty map gives "{}".
    fieldDescription.append("{")
    var attachFail = true

    for (NotificationName in arrayOfNotificationSettings.keys)
    {
        if (!attachFail) fieldDescription.append(",")

        val fileValue = arrayOfNotificationSettings[NotificationName]
        fieldDescription.append("\"")
        fieldDescription.append(NotificationName)
            .append("\":")
        if (fileValue == null) fieldDescription.append("null")
        else fieldDescription.append("\"").append(fileValue).append("\"")

        attachFail = false
    }
    fieldDescription.append("}")
}

fun handleZEphemeralCheck(example: AuthCredential, callbackError: String?): zzahr {
    Preconditions.checkNotNull(example)

    return if (example is GoogleAuthCredential) zzahr(
        example.a, example.b,
        "google.com", null, null, null, callbackError, null, null
    )
    else if (example is FacebookAuthCredential) zzahr(
        null, example.a,
        "facebook.com", null, null, null, callbackError, null, null
    )
    else if (example is TwitterAuthCredential) zzahr(
        null, example.a,
        "twitter.com", null, example.b, null, callbackError, null, null
    )
    else if (example is GithubAuthCredential) zzahr(
        null, example.a,
        "github.com", null, null, null, callbackError, null, null
    )
    else if (example is PlayGamesAuthCredential) zzahr(
        null, null,
        "playgames.google.com", null, null, example.a, callbackError, null, null
    )
    else if (example is zze) {
        // An existing d is returned as is, and a new zzahr is built only when it is null.
        example.d
            ?: zzahr(example.b, example.c, example.a, null, example.f, null, callbackError, example.e, example.g)
    }else
        throw IllegalArgumentException("Unsupported credential type.")
}

/**
 * Lock-free add that retries until the compare-and-set wins, and returns the value seen before the
 * add. Long.MAX_VALUE is never changed, so once reached it stays. For example, with 3 stored and
 * amount 5, it stores 8 and returns 3.
 */
fun AtomicLong.addRequested(amount: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        if (compareAndSet(current, saturatedAdd(current, amount))) {
            return current
        }
    }
}

/**
 * Same as addRequested, but Long.MIN_VALUE is also returned untouched, so no add can move the
 * value off that marker.
 */
fun AtomicLong.addRequestedCancel(checkableObject: Long): Long {

    while (true) {

        val current = get()
        if (current == Long.MIN_VALUE) {
            return Long.MIN_VALUE
        }
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        if (compareAndSet(current, saturatedAdd(current, checkableObject))) {
            return current
        }
    }
}

/**
 * Used where both operands are non-negative, so a negative sum means the addition wrapped past
 * Long.MAX_VALUE. For example, (Long.MAX_VALUE - 1) + 5 wraps negative and becomes Long.MAX_VALUE.
 */
fun saturatedAdd(a: Long, b: Long): Long
{
    var sum: Long = a + b
    if (sum < 0) sum = Long.MAX_VALUE
    return sum
}

fun setCustomOptions(captureConfig: CaptureRequest.Builder, config: e1_2) {
    val signature: m1 = r0_2.f(config).d()
    val enabledCaptureConfigOptions = signature.e() as Set<c_2<*>>
    for (option in enabledCaptureConfigOptions) {
        val key = option.c as CaptureRequest.Key<Any?>
        // An unsupported key is logged and skipped, so the remaining options are still applied.
        try {
            captureConfig.set(key, signature.c(option))
        } catch (e: IllegalArgumentException) {
            // This exception will be thrown if the key specified for
            // capture info is not a supported key to
            // CaptureRequest.Builder.set().
            Objects.toString(key)
            FontFileUtils.logWarning("Camera2CaptureRequestBuilder")
        }
    }
}

fun applyCaptureIntent(
    builder: CaptureRequest.Builder,
    templateType: Int,
    templateOverride: TemplateParamsOverride
) {
    val params: Map<CaptureRequest.Key<*>, Any> = if (templateType == 3 && templateOverride.overrideRecordIntent) {
        val overrides = HashMap<CaptureRequest.Key<*>, Any>()
        overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 1
        Collections.unmodifiableMap(overrides)
    } else if (templateType == 4) {
        if (templateOverride.overrideStillIntent) {
            val overrides = HashMap<CaptureRequest.Key<*>, Any>()
            overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 2
            Collections.unmodifiableMap(overrides)
        } else {
            Collections.emptyMap()
        }
    } else {
        Collections.emptyMap()
    }
    for ((key, value) in params) {
        builder.set(key as CaptureRequest.Key<Any>, value)
    }
}

@Throws(CameraAccessException::class)
fun buildCaptureRequest(
        baseRequest: g0_2,
        hasClickedOriginGif: CameraDevice?,
        hasShowedLastGif: HashMap<androidx.camera.core.impl.m0_2, Surface>,
        hasCapturedLastGif: Boolean,
        configuredSurfaceMap: TemplateParamsOverride
): CaptureRequest? {
    if (hasClickedOriginGif == null) {
        return null
    }
    val list = Collections.unmodifiableList(baseRequest.a)
    val list1 = ArrayList<Surface>()
    for (surface in list) {
        val configuredSurface = hasShowedLastGif[surface]
        // Every deferrable surface must already have a configured Surface. One missing entry fails
        // the whole request with IllegalArgumentException.
        require(configuredSurface != null) { "DeferrableSurface not in configuredSurfaceMap" }
        list1.add(configuredSurface)
    }
    // A request with no output targets is not built, and null is returned instead.
    if (list1.isEmpty()) {
        return null
    }
    val captureType = baseRequest.c
    val captureResult = baseRequest.h
    val captureBuilder: CaptureRequest.Builder
    // Template 5 is reprocessing: reuse the previous result when one is available.
    if (captureType == 5 &&
            captureResult != null &&
            captureResult.m() is TotalCaptureResult
    ) {
        FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
        captureBuilder = hasClickedOriginGif.createReprocessCaptureRequest(
            captureResult.m() as TotalCaptureResult
        )
    } else {
        FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
        val templateType =
                if (captureType == 5)
                if (hasCapturedLastGif) 1 else 2
                else  captureType
        captureBuilder = hasClickedOriginGif.createCaptureRequest(templateType)
    }
    // This runs after the builder exists, so the capture intent set by the template is replaced.
    // Template 3 gets intent 1 and template 4 gets intent 2, and each only when its override flag
    // is set.
    applyCaptureIntent(captureBuilder, captureType, configuredSurfaceMap)

    val configOptions = baseRequest.b
    var frameRate: Any? = androidx.camera.core.impl.i_2.f
    // A missing option throws IllegalArgumentException, which leaves the default range from i_2.f
    // in place.
    try {
        frameRate = configOptions.c(g0_2.k)
    } catch (e: IllegalArgumentException) {
    }
    val range = Objects.requireNonNull(frameRate as Range<*>?)
    var configFrameRate: Any? = androidx.camera.core.impl.i_2.f
    // CONTROL_AE_TARGET_FPS_RANGE is only set when the configured range differs from the default,
    // so otherwise the template's own value stays.
    if (range != configFrameRate) {
        try {
            configFrameRate = configOptions.c(g0_2.k)
        } catch (e: IllegalArgumentException) {
        }
        captureBuilder.set(
            CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
            Objects.requireNonNull(configFrameRate as Range<Int>?)
        )
    }

    // A value of 1 from either source forces stabilization off (0). Otherwise 2 from b() picks
    // preview stabilization (2) before 2 from c() picks on (1). With neither, the template default
    // is kept.
    if (baseRequest.b() != 1 && baseRequest.c() != 1) {
        if (baseRequest.b() == 2) {
            captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2)
        } else if (baseRequest.c() == 2) {
            captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1)
        }
    } else {
        captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0)
    }

    val optionMap = configOptions.a
    val orientation = g0_2.i
    if (optionMap.containsKey(orientation)) {
        captureBuilder.set(
            CaptureRequest.JPEG_ORIENTATION, configOptions.c(
                orientation
            ) as Int
        )
    }
    val jpegQuality = g0_2.j
    if (optionMap.containsKey(jpegQuality)) {
        // CaptureRequest.JPEG_QUALITY holds a Byte, so the Int option is narrowed. Values from 1
        // to 100 fit unchanged.
        captureBuilder.set(
            CaptureRequest.JPEG_QUALITY, (configOptions.c(
                jpegQuality
            ) as Int).toByte()
        )
    }
    // Custom options are applied after the fixed keys above, so a custom value for the same key
    // wins.
    setCustomOptions(captureBuilder, configOptions)
    for (configSurface in list1) {
        captureBuilder.addTarget(configSurface)
    }
    // The tag is carried into capture results, so callbacks can be matched back to baseRequest.
    captureBuilder.setTag(baseRequest.g)
    return captureBuilder.build()
}

/**
 * Builds a request with template, intent and custom options only. There are no targets, frame-rate
 * or stabilization settings, and template 5 is passed through unchanged.
 */
@Throws(CameraAccessException::class)
fun buildCaptureRequestWithoutTargets(
        baseRequest: g0_2,
        hasClickedOriginGif: CameraDevice?,
        hasCapturedLastGif: TemplateParamsOverride
): CaptureRequest? {
    if (hasClickedOriginGif == null) {
        return null
    }
    FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
    val captureType = baseRequest.c
    val captureBuilder = hasClickedOriginGif.createCaptureRequest(captureType)
    applyCaptureIntent(captureBuilder, captureType, hasCapturedLastGif)
    setCustomOptions(captureBuilder, baseRequest.b)
    return captureBuilder.build()
}

// Bit 8 of the mask selects the message class's own class loader.
fun createMessageAdapter(messageType: Class<*>, interfaceName: String?, syntax: Syntax, otherFileDescriptor: ClassLoader?, options: Int): com.squareup.wire.internal.i_2<Any?>
{
    val superClassName = if ((options and 8) == 0) otherFileDescriptor else messageType.classLoader
    // Any failure to load the generated Builder class falls back to m, so messages without a
    // Builder still get an adapter.
    val className = try {
        Class.forName("${messageType.name}\$Builder")
    } catch (e: Throwable) {
        null
    } ?: m::class.java
    val handler = com.squareup.wire.internal.h_2(className, messageType)
    // Keyed by field tag in declaration order. A second field with the same tag replaces the
    // first.
    val concurrentFieldMap = LinkedHashMap<Int, com.squareup.wire.internal.e_2<Any, Any>>()
    for (field in messageType.declaredFields) {
        val annotation = field.getAnnotation(m0_2::class.java)
        if (annotation != null) {
            concurrentFieldMap[annotation.tag] = com.squareup.wire.internal.e_2<Any, Any>(
                annotation,
                messageType as Class<Any>,
                field,
                className as Class<Any>,
                superClassName
            )
            continue
        }
        if (field.type == s::class.java) {
            // The companion constant is the field name plus "_keys" in upper case. For example,
            // field "extras" is looked up as "EXTRAS_KEYS". A non-empty key set aborts adapter
            // creation.
            val keysField = field.declaringClass.getDeclaredField(
                TextJoin.join(field.name, "_keys").uppercase(Locale.ROOT)
            )
            keysField.isAccessible = true
            val keyIterator = (keysField.get(null) as Set<*>).iterator()
            if (keyIterator.hasNext()) {
                throw androidx.media3.common.a_2.j(keyIterator)
            }
        }
    }

    val messageAdapter = u0_2(
        messageType.kotlin,
        className,
        handler,
        Collections.unmodifiableMap(concurrentFieldMap),
        interfaceName,
        syntax
    )
    return com.squareup.wire.internal.i_2<Any?>(messageAdapter)
}

fun uploadErrorReports() {
    if (!FacebookEventLogger.isEnabled() || com.facebook.internal.Utility.isDataProcessingRestricted()) {
        return
    }
    val reportDir = DensityUtils.getInstrumentReportDir()
    // With no report directory, an empty array is sent.
    val files: Array<File> = if (reportDir == null) emptyArray() else reportDir.listFiles(LogFileFilter(0))

    val validReports = files.mapNotNull { file ->
        ReportItem().apply {
            this.fileName = file.name
            DensityUtils.readFile(file.name, true)?.let { json ->
                this.timestamp = json.optLong("timestamp", 0)
                this.errorMessage = json.optString("error_message", null)
            }
        }.takeIf {
            // Reports whose file could not supply both a message and a timestamp are dropped.
            it.errorMessage != null && it.timestamp != null
        }
    }.sortedWith(SwitchComparator(4))

    val reportArray = JSONArray().apply {
        // At most 1000 reports go into one upload.
        validReports.take(1000).forEach { put(it) }
    }

    DensityUtils.sendReports("error_reports", reportArray, GraphResponseHandler(validReports, 0))
}

fun createServiceClient(context: Context): ServiceClient {
    return ServiceClient(
        context,
        null,
        ServiceClient.API,
        com.google.android.gms.common.internal.r_2.b,
        com.google.android.gms.common.api.j_2.c
    )
}

fun EdgeEffect.getDistanceCompat(): Float
{
    // Below API 31 no pull distance is tracked, so 0 is reported.
    return if (Build.VERSION.SDK_INT >= 31) {
        androidx.core.widget.h_2.b(this)
    } else 0.toFloat()
}

fun l_2.asJsonPrimitive(): z_2
{
    // Fails with the element's class in the message instead of a ClassCastException.
    return this as? z_2 ?: throw IllegalArgumentException("Element ${this::class} is not a JsonPrimitive")
}

 /**
  * Any lookup failure is printed and turned into null, so callers must handle a null result.
  */
 fun Context.getPackageInfoSafely() = try {
    this.packageManager.getPackageInfo(this.packageName, 0)
 } catch (e: Exception) {
    e.printStackTrace()
    null
 }


/**
 * Operands that are both below 2^31 give a product below 2^62, which cannot overflow, so the
 * division check is only paid for larger or negative inputs. For example, 2^32 * 2^32 wraps to 0,
 * and 0 / 2^32 != 2^32, so the result is Long.MAX_VALUE.
 */
fun saturatedMultiply(saturatedMultiply: Long, saturatedMultiplicand: Long): Long {
    val result = saturatedMultiply * saturatedMultiplicand

    if ((saturatedMultiply or saturatedMultiplicand) ushr 31 != 0L
            && saturatedMultiply != 0L && result / saturatedMultiply != saturatedMultiplicand) {
        return Long.MAX_VALUE
    }
    return result
}


fun EdgeEffect.pullDistance(deltaOffset: Float, x: Float): Float
{
    if (Build.VERSION.SDK_INT >= 31) {
        return androidx.core.widget.h_2.c(this, deltaOffset, x)
    } else {
        androidx.core.widget.g_2.a(this, deltaOffset, x)
        return deltaOffset
    }
}

fun parseCaptureFrameRate(remaining: Int, data: ByteReader): d0? {
    // The first 12 bytes are skipped before the atom walk starts.
    data.skipBytes(12)
    // Each pass reads a size/type header and jumps to atomStart + atomSize. The walk ends with
    // null once the position reaches remaining.
    while (true) {
        val atomStart = data.position
        if (atomStart >= remaining) {
            return null
        }
        val atomSize = data.readInt()
        // 0x73617574: 'saut' atom
        if (data.readInt() == 1935766900) {
            // The fixed part read below needs 16 bytes: the header, 4 skipped bytes and two
            // key/value byte pairs.
            if (atomSize < 16) {
                return null
            }
            data.skipBytes(4)
            var recordingMode = -1
            var layerCount = 0
            for (i in 0 until 2) {
                val key = data.readUnsignedByte()
                val value = data.readUnsignedByte()
                if (key == 0) {
                    recordingMode = value
                } else if (key == 1) {
                    layerCount = value
                }
            }
            val frameRate = if (recordingMode == 12) {
                240
            } else if (recordingMode == 13) {
                120
            } else if (recordingMode == 21 && data.bytesLeft() >= 8 && data.position + 8 <= remaining) {
                val size = data.readInt()
                val type = data.readInt()
                // 0x73726672: 'srfr' atom
                if (size >= 12 && type == 1936877170) {
                    data.readUnsignedShort()
                } else {
                    -2147483647
                }
            } else {
                -2147483647
            }
            // -2147483647 means no frame rate could be derived, either from an unknown mode or a
            // missing or short nested atom.
            if (frameRate == -2147483647) {
                return null
            }
            return d0(CaptureFrameRateEntry(frameRate, layerCount) as c0_2)
        }
        data.setPosition(atomStart + atomSize)
    }
}

/**
 * Unlike addRequested, this returns the new value, not the old one. A result below zero is
 * reported and clamped to 0 rather than stored negative. For example, 10 - 4 stores and returns 6,
 * and 3 - 5 reports the error and stores 0.
 */
fun AtomicLong.produced(amount: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        var update = current - amount
        if (update < 0L) {
            ErrorPlugins.onError(IllegalStateException(LogMessageFormatter.format(update, "More produced than requested: ")))
            update = 0L
        }
        if (compareAndSet(current, update)) {
            return update
        }
    }
}

/**
 * Same as produced, but Long.MIN_VALUE is also left untouched and returned.
 */
fun AtomicLong.producedCancel(amount: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MIN_VALUE) {
            return Long.MIN_VALUE
        }
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        var update = current - amount
        if (update < 0L) {
            ErrorPlugins.onError(IllegalStateException(LogMessageFormatter.format(update, "More produced than requested: ")))
            update = 0L
        }
        if (compareAndSet(current, update)) {
            return update
        }
    }
}

fun saveErrorReport(errorMessage: String?) {
    try {
        val report = ReportItem(errorMessage)
        // A report is written only when it has both a message and a timestamp. Any failure while
        // building or writing it is swallowed.
        if (report.errorMessage != null && report.timestamp != null) {
            DensityUtils.writeFile(report.fileName, report.toString())
        }
    } catch (e: Exception) {
    }
}

fun trackLoginResult(
    sourcePageType: SourcePageType,
    pager: Pager,
    isSuccess: Boolean,
    email: String?,
    mobile: String?,
    channel: String,
    failReason: String?,
    errorCode: String
) {
    val mapping = SourcePageTypeMapping.`$EnumSwitchMapping$0`
    // Types with no mapping get empty scene, target and spm strings and are still tracked.
    val scene = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "thirdCompletion"
        else -> ""
    }
    val target = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "confirm"
        else -> ""
    }
    val spmId = when (mapping[sourcePageType.ordinal]) {
        1 -> if (isSuccess) "app-86ebdd3c" else "app-d0b34f33"
        2 -> if (isSuccess) "app-580c77d1" else "app-ffd3d5dd"
        3 -> if (isSuccess) "app-45a3005a" else "app-ab3a398b"
        else -> ""
    }
    // Null or empty values are left out of extend, so absent keys mean no value was given.
    val extend = LinkedHashMap<String, String>()
    if (email != null && email.length > 0) {
        extend["email"] = email
    }
    if (mobile != null && mobile.length > 0) {
        extend["mobile"] = mobile
    }
    if (channel.length > 0) {
        extend["channel"] = channel
    }
    if (failReason != null && failReason.length > 0) {
        extend["failReason"] = failReason
    }
    if (errorCode.length > 0) {
        extend["errorCode"] = errorCode
    }
    EventTracker.trackResult(pager, "btn:$target", scene, null, spmId, isSuccess, extend, 504)
}

fun trackSubmitFailure(
    pager: Pager,
    sourcePageType: SourcePageType,
    errorField: String,
    email: String?,
    mobile: String?,
    isSuccess: Boolean
) {
    val mapping = SourcePageTypeMapping.`$EnumSwitchMapping$0`
    val scene = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "thirdCompletion"
        else -> ""
    }
    val target = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "confirm"
        else -> ""
    }
    val spmId = when (mapping[sourcePageType.ordinal]) {
        1 -> if (isSuccess) "app-466cc04b" else "app-73d42140"
        2 -> if (isSuccess) "app-173b803f" else "app-deea85b0"
        3 -> if (isSuccess) "app-cff2a09f" else "app-35eacf88"
        else -> ""
    }
    val extend = LinkedHashMap<String, String>()
    if (email != null && email.length > 0) {
        extend["email"] = email
    }
    if (mobile != null && mobile.length > 0) {
        extend["mobile"] = mobile
    }
    if (errorField.length > 0) {
        extend["errorField"] = errorField
    }
    EventTracker.trackStatusClick(pager, "btn:$target", scene, isSuccess, spmId, extend, 504)
}

fun trackResendCode(
    pager: Pager,
    channel: String,
    email: String?,
    mobile: String?,
    sourcePageType: SourcePageType
) {
    // Unlike the submit trackers, mapping 4 has its own scene and spm here.
    val mapping = SourcePageTypeMapping.`$EnumSwitchMapping$0`
    val scene = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "thirdCompletion"
        4 -> "relatedAccountsLogin"
        else -> ""
    }
    val spmId = when (mapping[sourcePageType.ordinal]) {
        1 -> "app-cc5816aa"
        2 -> "app-dd12de18"
        3 -> "app-bb4920cf"
        4 -> "app-3fe08ea0"
        else -> ""
    }
    val extend = LinkedHashMap<String, String>()
    if (email != null && email.length > 0) {
        extend["email"] = email
    }
    if (mobile != null && mobile.length > 0) {
        extend["mobile"] = mobile
    }
    if (channel.length > 0) {
        extend["channel"] = channel
    }
    EventTracker.trackClick(pager, "btn:resendCode", scene, null, spmId, extend, 504)
}

fun trackSendCode(
    pager: Pager,
    channel: String,
    email: String?,
    mobile: String?,
    sourcePageType: SourcePageType
) {
    val mapping = SourcePageTypeMapping.`$EnumSwitchMapping$0`
    val scene = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "thirdCompletion"
        4 -> "relatedAccountsLogin"
        else -> ""
    }
    val spmId = when (mapping[sourcePageType.ordinal]) {
        1 -> "app-3d09783e"
        2 -> "app-22569265"
        3 -> "app-286db017"
        4 -> "app-2e8aa80c"
        else -> ""
    }
    val extend = LinkedHashMap<String, String>()
    if (email != null && email.length > 0) {
        extend["email"] = email
    }
    if (mobile != null && mobile.length > 0) {
        extend["mobile"] = mobile
    }
    if (channel.length > 0) {
        extend["channel"] = channel
    }
    EventTracker.trackClick(pager, "btn:sendCode", scene, null, spmId, extend, 504)
}

fun trackChannelSwitch(pager: Pager, sourcePageType: SourcePageType, channel: String) {
    val mapping = SourcePageTypeMapping.`$EnumSwitchMapping$0`
    val scene = when (mapping[sourcePageType.ordinal]) {
        1 -> "login"
        2 -> "register"
        3 -> "thirdCompletion"
        else -> ""
    }
    val spmId = when (mapping[sourcePageType.ordinal]) {
        1 -> "app-87fcab02"
        2 -> "app-8f6fb766"
        3 -> "app-d7f00038"
        else -> ""
    }
    EventTracker.trackClick(pager, "btn:channelSwitch", scene, null, spmId, hashMapOf("accountType" to channel), 504)
}

fun trackThirdLogin(pager: Pager, thirdType: String) {
    EventTracker.trackStatusClick(pager, "btn:$thirdType", "thirdLogin", null, "app-a0c5490f", null, 3064)
}

fun trackBannerExposure(view: ImageView, pager: Pager, url: String, scene: String) {
    EventTracker.trackView(view, pager, "banner", scene, null, null, "app-d23893e2", mapOf("url" to url), 1008)
}

fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}
