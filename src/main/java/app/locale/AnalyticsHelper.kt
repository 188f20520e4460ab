package app.locale

import android.content.Context
import android.os.Bundle

import app.context.AppContext
import app.context.AppUtils
import app.context.ExecutorHolder

import callbacks.Consumer

import com.bumptech.glide.manager.l_2
import com.bumptech.glide.n_2
import com.google.android.gms.internal.measurement.zzna
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zzns
import com.google.android.gms.internal.measurement.zzod
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.internal.measurement.zzpz
import com.google.android.gms.measurement.internal.x_2
import com.renvovia.business.pop.BottomPopHelper

import images.AppRequestManager

import io.grpc.internal.b1_2
import io.grpc.internal.b5_2
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException

import java.io.Serializable
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import load.CacheKeyUpdater

import tracking.EventTracker

import pool.PoolResetter

import providers.ContextProvider
import providers.Provider
import providers.ProviderFactory

import app.fensatix.FensaTix

import ui.placeholder.PlaceholderDrawable

import util.Preconditions

/**
 * Only zza reads kind; every other method behaves the same for all kinds.
 */
class AnalyticsHelper(@JvmField val kind: Int) : androidx.profileinstaller.c_2, l_2, x_2, CacheKeyUpdater,
    b5_2, Consumer, ProviderFactory, PoolResetter {

    companion object {

        @Suppress("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: AnalyticsHelper? = null

        @JvmField
        var helper: ValueHolder? = null

        @JvmStatic
        fun getInstance(): AnalyticsHelper {

            // helper is only created here, so logging before the first getInstance call fails the
            // null check.
            if (instance == null) {
                synchronized(AnalyticsHelper::class.java) {
                    if (instance == null) {
                        instance = AnalyticsHelper(0)
                        helper = ValueHolder().apply {
                            value = ExecutorHolder(AppContext.getApplication(), null)
                        }
                    }
                }
            }
            return instance!!
        }

        /**
         * Currency and content type are always put, even when null. Id and content are only added
         * when not blank.
         */
        @JvmStatic
        fun buildItemBundle(currency: String?, content: String?, contentId: String?, contentType: String?) =
            Bundle().apply {
                putString("fb_currency", currency)
                putString("fb_content_type", contentType)
                if (!AppUtils.isBlankOrNull(contentId)) {
                    putString("fb_content_id", contentId)
                }
                if (!AppUtils.isBlankOrNull(content)) {
                    putString("fb_content", content)
                }
            }


        @JvmStatic
        fun logValueEvent(bundle: Bundle?, eventName: String?, value: Double?) {
            // With no cached response, personalization counts as enabled. When tracking is not
            // allowed, nothing is logged.
            AppContext.isTrackingAllowed(
                BottomPopHelper.cachedResponse?.let {
                    it.adPersonalizationEnable
                } ?: run {
                    true
                }
            ).also {
                if (!it) {
                    return
                }
            }

            val holder = helper
            Preconditions.checkNotNull(holder, "Argument must not be null")
            // A null value throws here, after the tracking check has passed.
            val doubleValue: Double = value!!

            (holder!!.value as ExecutorHolder).logEvent(eventName, doubleValue, bundle)


        }

        @JvmStatic
        fun logEvent(eventName: String?) {
            AppContext.isTrackingAllowed(
                BottomPopHelper.cachedResponse?.let {
                    it.adPersonalizationEnable
                } ?: run {
                    true
                }
            ).also {
                if (!it) {
                    return
                }
            }

            val holder = helper
            Preconditions.checkNotNull(holder, "Argument must not be null")

            (holder!!.value as ExecutorHolder).let {
                // Once FensaTix has recorded a failure for this holder, later events are
                // skipped. A new failure is handed to protect rather than thrown to the caller.
                if (!FensaTix.isProtected(it)) {
                    try {
                        it.logEventByName(null, eventName)
                    } catch (e: Throwable) {
                        FensaTix.protect(it, e)
                    }
                }
            }


        }

        @JvmStatic
        fun createService() = PlaceholderDrawable(AppContext.getApplication())
    }

    @Suppress("ProhibitedDependencyUsage")
    override fun a(): Any = Executors.newCachedThreadPool(b1_2.e("grpc-okhttp-%d"))

    /**
     * item must be a Throwable. It is wrapped in OnErrorNotImplementedException before being
     * reported.
     */
    override fun accept(item: Any?) {
        val throwable = item as Throwable

        OnErrorNotImplementedException(throwable).also {
            EventTracker.onError(it)
        }

    }

    /**
     * Kinds 9 and 14 are narrowed to Int. Any unlisted kind, including 0 from getInstance, falls
     * through to zzow.zzc.
     */
    override fun zza(): Any = when (this.kind) {
        5 -> {
            zzpn.zze()
        }

        6 -> {
            zzpt.zza()
        }

        7 -> {
            zzod.zzb()
        }

        8 -> {
            zzna.zza()
        }

        9 -> {
            zzng.zzam().toInt()
        }

        10 -> {
            zzng.zzad()
        }

        11 -> {
            zzng.zzap()
        }

        12 -> {
            zzng.zzw()
        }

        13 -> {
            zzph.zza()
        }

        14 -> {
            zzng.zzq().toInt()
        }

        15 -> {
            zzng.zzbc()
        }

        16 -> {
            zzng.zzbd()
        }

        17 -> {
            zzpz.zzb()
        }

        18 -> {
            zzns.zzb()
        }


        else -> {
            zzow.zzc()
        }
    }

    override fun b(code: Int, serializable: Serializable?) {
        // For codes 6 to 8 a null or non-Throwable payload throws on the cast. Other codes are
        // ignored.
        if (code == 6 || code == 7 || code == 8) {
            val e = serializable as Throwable
        }

    }

    override fun update(bytes: ByteArray?, value: Any?, digest: MessageDigest?) {

    }

    override fun create(context: Context): Provider {
        return ContextProvider(context, 1)
    }

    override fun reset(item: Any?) {
    }

    override fun f(
        glide: com.bumptech.glide.b_2?,
        lifecycle: com.bumptech.glide.manager.g_2?,
        treeNode: com.bumptech.glide.manager.n_2?,
        context: Context?
    ): n_2 {

        return AppRequestManager(glide, lifecycle, treeNode, context)
    }

    override fun g(executor: Any?) {
        val executorService = executor as ExecutorService
        // shutdown stops new tasks and lets queued ones finish, but does not wait for them.
        executorService.shutdown()
    }

}
