/*
 * Holds stateless helpers for login and registration screens: analytics events, building a
 * credential request from a Firebase credential, error reports and small Android and JSON
 * shortcuts. The AtomicLong extensions keep a demand counter in the RxJava style. Long.MAX_VALUE
 * means unbounded and is never changed, addRequested raises the count with saturation, and
 * produced lowers it by what was emitted. The tracking functions turn a SourcePageType into a
 * scene, target and spm id through the same switch-mapping array, then send the event through
 * EventTracker or NbClient.
 */
package app.tasks

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.widget.EdgeEffect
import android.widget.ImageView


import app.login.ReportItem
import app.tracking.EventTracker
import app.track.SourcePageTypeMapping


import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahr
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zze
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.library.bean.NbEventBean

import kotlinx.serialization.json.JsonElement as l_2
import kotlinx.serialization.json.JsonPrimitive as z_2


import format.LogMessageFormatter
import com.facebook.internal.instrument.InstrumentUtility as DensityUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins as ErrorPlugins

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

object AppUtils {
fun trackTypeInEvent(
    pager: Pager,
    inputTarget: String,
    scene: String,
    content: String?,
    errorContent: String?
) {
    // The value may be null, so the extend map can carry a "content" key with no text.
    val extend = hashMapOf("content" to content)
    NbClient.dispatchEvent(
        pager, NbEventBean("typein").apply {
            // Every field the event does not use is set to null explicitly, so no value left on
            // the bean reaches the dispatched event; the error text travels in code.
            this.targetType = "input:${inputTarget}"
            this.scene = scene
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

/**
 * Appends the map as a flat JSON object with every non-null value quoted as a string. For example
 * {a=1, b=null} gives {"a":"1","b":null} and an empty map gives {}; keys and values are appended
 * as they are.
 */
fun appendJsonObject(
    fieldDescription: StringBuilder,
    arrayOfNotificationSettings: HashMap<String, String>
) {
    fieldDescription.append("{")
    // True only before the first entry, so a comma goes before every entry except the first.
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

/**
 * Maps each supported credential subtype to a zzahr with its provider id in the third argument and
 * callbackError in the seventh. A zze that already carries a non-null d is returned as is, and any
 * other subtype throws IllegalArgumentException.
 */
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
        example.d
            ?: zzahr(example.b, example.c, example.a, null, example.f, null, callbackError, example.e, example.g)
    }else
        throw IllegalArgumentException("Unsupported credential type.")
}

/**
 * Adds amount to the counter with a CAS retry loop and returns the value before the add. Once the
 * counter is Long.MAX_VALUE it stays unbounded and is returned untouched.
 */
fun AtomicLong.addRequested(amount: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        // If another thread changed the counter between get and compareAndSet, the loop reads it
        // again and retries.
        if (compareAndSet(current, saturatedAdd(current, amount))) {
            return current
        }
    }
}

/**
 * Same as addRequested, but Long.MIN_VALUE is also left untouched and returned, so the counter
 * never leaves that value through this call.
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
 * Caps at Long.MAX_VALUE when two non-negative values overflow into a negative sum. For example
 * MAX_VALUE - 1 plus 5 wraps negative and becomes MAX_VALUE.
 */
fun saturatedAdd(a: Long, b: Long): Long
{
    var sum: Long = a + b
    if (sum < 0) sum = Long.MAX_VALUE
    return sum
}

/**
 * EdgeEffect only reports a pull distance from API 31 (S) on, so older devices always get 0f.
 */
fun EdgeEffect.getDistanceCompat(): Float
{
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        androidx.core.widget.EdgeEffectCompat.getDistance(this)
    } else 0.toFloat()
}

/**
 * Casts to JsonPrimitive, and the exception names the element's runtime class when the cast fails.
 */
fun l_2.asJsonPrimitive(): z_2
{
    return this as? z_2 ?: throw IllegalArgumentException("Element ${this::class} is not a JsonPrimitive")
}

 /**
  * Any failure, such as PackageManager.NameNotFoundException, is printed and turned into a null
  * result, unlike getPackageInfo at the end, which lets it propagate.
  */
 fun Context.getPackageInfoSafely() = try {
    this.packageManager.getPackageInfo(this.packageName, 0)
 } catch (e: Exception) {
    e.printStackTrace()
    null
 }


/**
 * Multiplies two longs and returns Long.MAX_VALUE on overflow.
 */
fun saturatedMultiply(saturatedMultiply: Long, saturatedMultiplicand: Long): Long {
    val result = saturatedMultiply * saturatedMultiplicand

    // When neither operand has bits above bit 30 the product fits in 62 bits, so the costlier
    // division check is skipped. Otherwise, dividing back must give the other operand. For example
    // 3e9 * 4e9 = 1.2e19 exceeds MAX_VALUE (about 9.22e18), so the check fails and MAX_VALUE is
    // returned.
    if ((saturatedMultiply or saturatedMultiplicand) ushr 31 != 0L
            && saturatedMultiply != 0L && result / saturatedMultiply != saturatedMultiplicand) {
        return Long.MAX_VALUE
    }
    return result
}


/**
 * Passes the pull to EdgeEffectCompat, which handles API differences and returns the distance it
 * consumed.
 */
fun EdgeEffect.pullDistance(deltaOffset: Float, x: Float): Float
{
    return androidx.core.widget.EdgeEffectCompat.onPullDistance(this, deltaOffset, x)
}

/**
 * Subtracts the emitted amount and returns the new value, not the old one as addRequested does. An
 * unbounded counter (MAX_VALUE) is never lowered.
 */
fun AtomicLong.produced(amount: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        var update = current - amount
        // Emitting more than was requested is reported to RxJavaPlugins and the counter is clamped
        // to 0. For example current 5 and amount 7 give -2, which is reported and stored as 0.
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
 * Same as produced, but a counter at Long.MIN_VALUE is also left unchanged and returned.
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

/**
 * A report is written only when ReportItem ends up with both a message and a timestamp. Any
 * exception while building or writing it is dropped, so this never throws to the caller.
 */
fun saveErrorReport(errorMessage: String?) {
    try {
        val report = ReportItem(errorMessage)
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
    // The mapping array is indexed by the enum ordinal, and its values 1 to 3 pick the scene,
    // button target and spm id below. Any other value gives empty strings for all three.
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
        // The spm id depends on both the page kind and the outcome, giving six possible ids.
        1 -> if (isSuccess) "app-86ebdd3c" else "app-d0b34f33"
        2 -> if (isSuccess) "app-580c77d1" else "app-ffd3d5dd"
        3 -> if (isSuccess) "app-45a3005a" else "app-ab3a398b"
        else -> ""
    }
    // Insertion order is kept, and only non-empty fields are added. For example email "" and
    // mobile "123" give extend with only mobile, followed by channel or errorCode if they are
    // non-empty.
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
    // Uses the same page-kind mapping as trackLoginResult, but the spm ids are separate and the
    // event is sent as a status click.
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

/**
 * Unlike the login and submit helpers, this mapping also handles value 4 with the
 * "relatedAccountsLogin" scene.
 */
fun trackResendCode(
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

/**
 * Mirrors trackResendCode with the "btn:sendCode" target and its own spm ids.
 */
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

/**
 * Only the three main page kinds are mapped here, and the chosen channel is sent under the
 * "accountType" key.
 */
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

/**
 * The target is built from thirdType, so each provider gets its own "btn:" target under the fixed
 * "thirdLogin" scene.
 */
fun trackThirdLogin(pager: Pager, thirdType: String) {
    EventTracker.trackStatusClick(pager, "btn:$thirdType", "thirdLogin", null, "app-a0c5490f", null, 3064)
}

/**
 * Reports a view of the banner image together with the URL it shows.
 */
fun trackBannerExposure(view: ImageView, pager: Pager, url: String, scene: String) {
    EventTracker.trackView(view, pager, "banner", scene, null, null, "app-d23893e2", mapOf("url" to url), 1008)
}

/**
 * Unlike getPackageInfoSafely, a failed lookup throws to the caller instead of returning null.
 */
fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}
