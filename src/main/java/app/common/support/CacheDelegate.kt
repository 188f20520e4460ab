/*
 * Acts as a cache strategy, a dynamite module version policy and an RxJava error consumer in one
 * object. Both cache wrappers answer from the cache helpers with the given manager and key, and
 * leave the passed source untouched. selectModule compares the two versions that the handle
 * reports, and accept reports values it receives as Rx errors.
 */
package app.common.support

import android.content.Context
import androidx.work.b0_2
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy as VersionComparator
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionResult
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionSource
import app.rx.RxObservable
import io.reactivex.functions.Consumer as ValueConsumer
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.ktx.FlowCacheHelper
import io.reactivex.exceptions.OnErrorNotImplementedException

/**
 * 聚合多个接口实现的代理
 */
class CacheDelegate(
    val kind: Int
    ) : com.renvovia.common.cache.stategy.CacheStrategy,
        VersionComparator,
        ValueConsumer<Any?>
{

    override fun wrapCall(
        cacheManager: CacheManager,
        key: String,
        source: RxObservable
    ): RxObservable {
        // Returns what b0_2.q gives for this manager and key with false; source is not passed on.
        return b0_2.q(cacheManager, key, false)
    }

    override fun wrapFlow(
        cacheManager: CacheManager,
        key: String,source: kotlinx.coroutines.flow.Flow<*>): kotlinx.coroutines.flow.Flow<*> {
        // The flow variant goes through FlowCacheHelper.readCache with the same manager, key and
        // false flag.
        return FlowCacheHelper.readCache(cacheManager, key, false)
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
        // The zero check comes first because 0 and 0 would otherwise fall into the >= branch:
        // local 0 and remote 0 give 0, local 3 and remote 2 give -1, local 2 and remote 5 give 1.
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
        // The received value must be a Throwable, or the cast throws ClassCastException; it is
        // wrapped in OnErrorNotImplementedException and handed to b_2.s.
        com.google.firebase.b_2.s(OnErrorNotImplementedException(t as Throwable))
    }

}
