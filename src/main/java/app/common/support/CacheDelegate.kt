package app.common.support

import android.content.Context
import androidx.media3.common.t_2
import androidx.work.b0_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import app.crash.SessionSettings
import app.image2.MultiDelegate
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy as VersionComparator
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionResult
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionSource
import app.policy.Policy
import app.policy.PolicyFactory
import app.policy.SimplePolicy
import app.rx.RxObservable
import io.reactivex.functions.Consumer as ValueConsumer
import app.tasks2.BackgroundExecutors
import app.tasks2.OtpClickListener
import com.bumptech.glide.load.engine.j_2
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.ktx.FlowCacheHelper
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider as TimeProvider
import io.reactivex.exceptions.OnErrorNotImplementedException

/**
 * 聚合多个接口实现的代理
 */
class CacheDelegate(
    val kind: Int
    ) : PolicyFactory,
        com.bumptech.glide.manager.f_2,
        com.google.android.gms.measurement.internal.x_2,
        com.google.firebase.crashlytics.internal.settings.d_2,
        com.renvovia.common.cache.stategy.CacheStrategy,
        VersionComparator,
        ValueConsumer<Any?>,
        com.google.protobuf.q0_2
{

    companion object {
        /**
         * 提供默认设置构造
         */
        @JvmStatic
        fun defaultSettings(timeProvider: TimeProvider): com.google.firebase.crashlytics.internal.settings.b_2 {
            // The first argument is the current wall-clock time plus 3,600,000 ms, which is one
            // hour.
            return com.google.firebase.crashlytics.internal.settings.b_2(
                System.currentTimeMillis() + 3600 * 1000,
                SessionSettings(8),
                j_2(true, false, false),
                10.0,
                1.2,
                60
            )
        }
    }

    fun createFactory(): t_2 = t_2(this)

    override fun createPolicy(): Policy {
        return SimplePolicy(false)
    }

    override fun wrapCall(
        cacheManager: CacheManager,
        key: String,
        source: RxObservable
    ): RxObservable {
        return b0_2.q(cacheManager, key, false)
    }

    override fun wrapFlow(
        cacheManager: CacheManager,
        key: String,source: kotlinx.coroutines.flow.f_2): kotlinx.coroutines.flow.f_2 {
        return FlowCacheHelper.readCache(cacheManager, key, false)
    }

    // ================= Settings Implementation =================

    override fun b(timeProvider: TimeProvider, remoteSettingsData: org.json.JSONObject): com.google.firebase.crashlytics.internal.settings.b_2 {
        // remoteSettingsData never affects the result; every call returns the defaults.
        return defaultSettings(timeProvider)
    }

    // ================= GMS Implementation =================

    override fun zza(): Any? {
        // kind picks the call. Values 5 to 18 are mapped; anything else, including 0 to 4 and
        // negatives, takes the else branch.
        return when (kind) {
            5 -> com.google.android.gms.internal.measurement.zzng.zza()
            6 -> com.google.android.gms.internal.measurement.zzpn.zzh()
            7 -> com.google.android.gms.internal.measurement.zznx.zza()
            8 -> com.google.android.gms.internal.measurement.zznr.zzb()
            9 -> com.google.android.gms.internal.measurement.zzqf.zza()
            10 -> com.google.android.gms.internal.measurement.zzng.zzab()
            11 -> com.google.android.gms.internal.measurement.zzng.zzr()
            12 -> com.google.android.gms.internal.measurement.zzng.zzal()
            13 -> com.google.android.gms.internal.measurement.zznm.zze()
            // This branch converts its value to Int before returning it.
            14 -> com.google.android.gms.internal.measurement.zzng.zzc().toInt()
            15 -> com.google.android.gms.internal.measurement.zzng.zzax()
            16 -> com.google.android.gms.internal.measurement.zzng.zzy()
            17 -> com.google.android.gms.internal.measurement.zzoe.zzb()
            18 -> com.google.android.gms.internal.measurement.zzny.zzb()
            else -> com.google.android.gms.internal.measurement.zzpu.zzf()
        }
    }

    // The listener is created only on the first call. Later calls return the same stored instance.
    @Synchronized
    fun getInstance2(): OtpClickListener {
        if (OtpClickListener.instance == null) {
            val context = BackgroundExecutors.getApplicationContext()
            val manager = BroadcastManager.getInstance(context)
            OtpClickListener.instance = OtpClickListener(manager, MultiDelegate(10))
        }
        return OtpClickListener.instance!!
    }

    // ================= Version & Rx Implementation =================

    override fun selectModule(
        context: Context,
        appId: String,
        handle: VersionSource
    ): VersionResult {
        val result = VersionResult()
        val localVer = handle.zza(context, appId)
        val remoteVer = handle.zzb(context, appId, true)
        result.localVersion = localVer
        result.remoteVersion = remoteVer
        // For example, 0/0 gives 0, 3/2 gives -1, 1/2 gives 1, and 2/2 gives -1, so equal non-zero
        // versions are not reported as 0.
        result.selection = if (localVer == 0 && remoteVer == 0) {
            0 // 相等
        } else if (localVer >= remoteVer) {
            -1 // 本地不低于远程
        } else {
            1 // 远程更高
        }
        return result
    }

    override fun accept(t: Any?) {
        // A null t is allowed, but a non-Throwable t throws ClassCastException here.
        com.google.firebase.b_2.s(OnErrorNotImplementedException(t as Throwable?))
    }

}
