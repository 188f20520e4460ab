// Parts of AnalyticsHelper.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AnalyticsHelper.kt where it stood.

// from line 10:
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

// from line 25:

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

// from line 166:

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

