/*
 * Adapts one object to many unrelated callback, converter and listener interfaces, each of which
 * forwards its work to whatever object sits in the single target field. The constructor or setter
 * that ran decides what target holds, and each interface method casts target to the one type it
 * needs, so calling a method that does not match how the instance was built fails at that cast.
 * The token-refresh methods also read and write timing fields on the TokenRefresher reached
 * through target, and the Firebase constructor builds that refresher and its background handler
 * first.
 */
package app.push

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.Process
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.j1_2
import app.crashshield.CrashShieldHandler
import app.misc.DoNotRemindClickListener
import app.tordera.TordeRaAdapter
import appevents.EventExecutors
import bottomsheet.InsetsCallback
import bottomsheet.SheetDialog
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.firebase_auth_api.zzagl
import com.google.android.gms.internal.firebase_auth_api.zzg
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.FirebaseNetworkException
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import defaults.DefaultHolder
import fiam.DisplayBinding
import inappmessage.InAppMessageCallback
import listing.AddButtonClickListener
import albedor.EventTracker
import quirks.QuirkRegistry
import reviews.ItemReviewsV2
import reviews.PagingCursor
import com.facebook.FacebookSdk as SdkEnvironment
import swipe.DismissListener
import telemetry.TelemetryClient
import telemetry.TelemetryService
import token.RefreshStateListener
import token.TokenRefresher
import viewaction.EmailFragmentViewClickListener
import viewaction.ViewActionArguments
import java.io.IOException
import java.util.Locale
import java.util.Optional
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

class CallbackWrapper : Callback<Any?>, Converter<ResponseBody, Optional<Any>>,
    OnFailureListener, InAppMessageCallback,
    RemoteCall<TelemetryClient, Void?>, InstallReferrerStateListener,
    AddButtonClickListener, EmailFragmentViewClickListener, OnApplyWindowInsetsListener {

    /**
     * Set by the constructors or setTarget; stays null after the no-argument constructor and after
     * the Int constructor with 5.
     */
    @JvmField
    var target: Any? = null

    constructor(view: Any?) {
        this.target = view
    }

    constructor() {
    }

    /**
     * Only the client is kept; onInstallReferrerSetupFinished later reads the referrer details
     * from it.
     */
    constructor(client: InstallReferrerClient, marker: com.lzf.easyfloat.utils.a_2) {
        this.target = client
    }

    fun setTarget(paging: PagingCursor) {
        this.target = paging
    }

    /**
     * Requires setTarget or a constructor to have stored a PagingCursor first; any other target
     * fails at the cast.
     */
    fun createClient(): ItemReviewsV2 {
        return ItemReviewsV2(this.target as PagingCursor)
    }

    /**
     * Code 15 takes DefaultHolder.value, 5 leaves target null, and every other code looks up
     * LargeJpegImageQuirk, which may be null; computeJpegLength checks for that null.
     */
    constructor(type: Int) {
        when (type) {
            15 -> {
                this.target = DefaultHolder.value
            }
            5 -> {

            }
            else -> {
                this.target = QuirkRegistry.instance.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            }
        }
    }

    /**
     * Trims only when the quirk is present and the device check, LargeJpegImageQuirk.b() or a size
     * above 10,000,000 bytes applies; otherwise, or when no end marker is found, data.size is
     * returned unchanged.
     */
    fun computeJpegLength(data: ByteArray): Int {
        if ((target as LargeJpegImageQuirk?) != null && (
                "Samsung".equals(Build.BRAND, ignoreCase = true) &&
                    LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) ||
                    LargeJpegImageQuirk.b() || data.size > 10000000)
        ) {
            // 逐段扫描 JPEG，在 SOS 段之后查找 EOI 标记以确定实际长度
            var i = 2
            // Scanning begins past the first two bytes; i + 4 <= size keeps both marker bytes and
            // both length bytes in range.
            while (i + 4 <= data.size) {
                // A byte other than -1 where a marker should start stops the scan, and the full
                // size is returned.
                if (data[i] != (-1).toByte()) break
                var j = i + 2
                // Big-endian 16-bit length taken from the two bytes after the marker; j equals i +
                // 2 here.
                val segmentLength = ((data[j].toInt() and 0xff) shl 8) or (data[i + 3].toInt() and 0xff)
                // Inside the SOS segment the bytes are scanned one by one from j instead of being
                // skipped by length.
                if (data[i + 1] == (-38).toByte()) {
                    while (true) {
                        val end = j + 2
                        if (end > data.size) {
                            return data.size
                        }
                        if (data[j] == (-1).toByte() && data[j + 1] == (-39).toByte()) {
                            // The result counts both marker bytes: a marker at j = 5000 gives
                            // 5002.
                            return end
                        }
                        j++
                    }
                }
                // Skips the two marker bytes plus the segment, whose length includes its own
                // length bytes: a segment at i = 2 with length 16 moves i to 20.
                i += segmentLength + 2
            }
            return data.size
        }
        return data.size
    }

    /**
     * Writes the TelemetryData held in target into a parcel from the service, sends it through zad
     * with code 1, then completes the task with null.
     */
    override fun accept(client: TelemetryClient, source: TaskCompletionSource<Void?>) {
        val service = client.service as TelemetryService
        val parcel = service.zaa()
        zac.zac(parcel, target as TelemetryData?)
        service.zad(1, parcel)
        source.setResult(null)
    }

    /**
     * Requires a TordeRaAdapter in target; the click is reported twice, through NBManager and
     * through EventTracker.
     */
    override fun onAddClick(position: Int, index: Int) {
        val adapter = target as TordeRaAdapter
        // displayMode 0 selects "tordeRa"; any other mode reports "tordeRaPanel".
        val pageName = if (adapter.displayMode == 0) "tordeRa" else "tordeRaPanel"
        val positionText = position.toString()
        val bean = NbEventBean(
            "click", null, null, "btn:add", pageName, null, null, null, positionText, index,
            null, adapter.pageCode, null, "app-f3b5c0d7"
        )
        NBManager.getInstance().dispatchEvent(adapter.eventOwner, bean)
        // For position 3 the tracked label is "button:3:add".
        EventTracker.instance.trackClick(adapter.trackContext(), "button:" + position + ":add")
    }

    /**
     * Only FirebaseNetworkException schedules a retry; any other exception is ignored.
     */
    override fun onFailure(e: Exception) {
        if (e is FirebaseNetworkException) {
            val logger = TokenRefresher.logger
            logger.log("Failure to refresh token; scheduling refresh after failure")
            // target must be a kotlinx.coroutines.selects.a_2 whose c field holds the
            // TokenRefresher.
            val tokenRefresher = (target as kotlinx.coroutines.selects.a_2).c as TokenRefresher

            // 30, 60, 120, 240 and 480 double, so 480 becomes 960; 960 stays as the cap; any other
            // value, including the -1 stored by scheduleRefresh, restarts at 30 seconds.
            when (tokenRefresher.retryDelaySeconds.toInt()) {
                30, 60, 120, 240, 480 -> tokenRefresher.retryDelaySeconds = 2L * tokenRefresher.retryDelaySeconds
                960 -> tokenRefresher.retryDelaySeconds = 960L
                else -> tokenRefresher.retryDelaySeconds = 30L
            }

            // Absolute retry time: a 60-second delay at time T gives T + 60000.
            tokenRefresher.nextRefreshTimeMillis = tokenRefresher.retryDelaySeconds * 1000L + System.currentTimeMillis()

            logger.log("Scheduling refresh for " + tokenRefresher.nextRefreshTimeMillis)

            // Posts refreshRunnable after the same delay, so the stored time and the posted work
            // agree.
            tokenRefresher.handler.postDelayed(tokenRefresher.refreshRunnable, tokenRefresher.retryDelaySeconds * 1000L)
        }
    }

    /**
     * A null response is ignored. A non-positive expiry becomes 3600 seconds, so zzb() = 1000 with
     * expiry 0 gives 3601000; storing -1 as the delay makes the next network failure restart
     * backoff at 30 seconds.
     */
    fun scheduleRefresh(response: zzagl?) {
        if (response == null) return
        var expiresInSeconds = response.zza()
        if (expiresInSeconds <= 0) {
            expiresInSeconds = 3600L
        }
        val timeInMillis = response.zzb() + expiresInSeconds * 1000L
        val refresher = target as TokenRefresher
        refresher.nextRefreshTimeMillis = timeInMillis
        refresher.retryDelaySeconds = -1L
    }

    /**
     * Removes only the posted runnable; nextRefreshTimeMillis and retryDelaySeconds keep their
     * values.
     */
    fun cancelPendingRefresh() {
        val refresher = target as TokenRefresher
        refresher.handler.removeCallbacks(refresher.refreshRunnable)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(body: ResponseBody): Optional<Any>? {
        val target = this.target
        // A null result from the delegate converter becomes an empty Optional rather than null.
        return Optional.ofNullable((target as Converter<ResponseBody, Any>).convert(body))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as retrofit2.i_2<*>).completeExceptionally(t)
    }

    /**
     * Every received response completes the pending result normally; the HTTP status is not
     * checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as retrofit2.i_2<Response<Any?>>).complete(response)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * All work is skipped while CrashShieldHandler reports this object as crashing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        // A Throwable is produced only when a branch throws; successful paths and other codes
        // return early, so only caught errors reach handleThrowable.
        val error: Throwable = when (responseCode) {
            // Code 0 reads the referrer from the client stored by the two-argument constructor.
            0 -> try {
                val referrerDetails: ReferrerDetails = try {
                    (target as InstallReferrerClient).installReferrer
                } catch (e: RemoteException) {
                    // A RemoteException ends the call without setting is_referrer_updated or
                    // reporting to CrashShieldHandler.
                    return
                }
                val referrerUrl: String? = referrerDetails.installReferrer
                // Only referrers containing "fb" or "facebook" are saved; "utm_source=google" is
                // dropped, yet the updated flag below is still set.
                if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains("facebook"))) {
                    val executor = EventExecutors.scheduler
                    SdkEnvironment.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("install_referrer", referrerUrl)
                        .apply()
                }
                SdkEnvironment.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
                return
            } catch (t: Throwable) {
                t
            }

            // An unsupported feature also sets the flag with no referrer saved; any other code
            // returns without touching preferences.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> try {
                SdkEnvironment.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
                return
            } catch (t: Throwable) {
                t
            }
            else -> return
        }
        // Any other failure in either branch is passed to CrashShieldHandler instead of propagating.
        CrashShieldHandler.handleThrowable(this, error)
    }

    override fun perform(view: View, arguments: ViewActionArguments): Boolean {
        @Suppress("UNCHECKED_CAST")
        val target = target as SwipeDismissBehavior<View>
        // When target.w(view) is false the view is left alone and false is returned.
        if (target.w(view)) {
            val viewMap = j1_2.a
            var isRtl = false
            if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true
            }
            val distance = target.e
            // e = 0 in RTL or e = 1 in LTR shifts the view left by its width; any other
            // combination shifts it right, so a 300-pixel LTR view with e = 1 moves by -300.
            val dir = if ((distance == 0 && isRtl) || (distance == 1 && !isRtl)) -view.width else view.width
            view.offsetLeftAndRight(dir)
            view.alpha = 0.0f
            val listener = target.b
            // The listener is optional; when set it must be a DismissListener.
            if (listener != null) {
                (listener as DismissListener).onDismiss(view)
            }
            return true
        }
        return false
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val target = target as SheetDialog
        val oldCallback = target.insetsCallback
        // The previous callback is removed first, so this method never leaves more than one on the
        // sheet behavior.
        if (oldCallback != null) {
            target.sheetBehavior.callbacks.remove(oldCallback)
        }
        val newCallback = InsetsCallback(target.container, insets)
        target.insetsCallback = newCallback
        newCallback.applyToWindow(target.window)
        target.sheetBehavior.addCallback(target.insetsCallback)
        // Insets are returned unconsumed, so later listeners still receive them.
        return insets
    }

    override fun displayInAppMessage() {
        val target = target as DisplayBinding
        val display = target.display
        val message = display.message
        // An impression is reported only when both the message and its callbacks exist; the
        // callbacks must be a DoNotRemindClickListener.
        if (message != null && display.callbacks != null) {
            val metadata = message.metadata
            Log.isLoggable("FIAM.Display", 4)
            (target.display.callbacks as DoNotRemindClickListener).onImpression()
        }
    }

    constructor(account: com.google.firebase.h_2) {
        account.a()
        val refresher = TokenRefresher()
        TokenRefresher.logger.log("Initializing TokenRefresher", *arrayOfNulls<Any>(0))
        val thread = HandlerThread("TokenRefresher", Process.THREAD_PRIORITY_BACKGROUND)
        // The thread is started before its looper is read, because an unstarted HandlerThread
        // returns a null looper.
        thread.start()
        refresher.handler = zzg(thread.looper)
        account.a()
        refresher.refreshRunnable = kotlinx.coroutines.selects.a_2(refresher, account.b)
        // target holds the refresher before RefreshStateListener(this) is registered;
        // scheduleRefresh and cancelPendingRefresh read it from here.
        target = refresher
        com.google.android.gms.common.api.internal.c_2.b(account.a.applicationContext as Application)
        com.google.android.gms.common.api.internal.c_2.e.a(RefreshStateListener(this))
    }
}
