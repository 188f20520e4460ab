package storage

import app.context.AppUtils
import com.renvovia.common.cache.core.CacheManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Emits the cache entry stored under [key] and completes; a missing entry is an error, as
 * FlowCacheHelper.readCache does without needEmpty. The lookup uses the key's MD5 hex.
 */
class StorageFunction(
    private val kind: Int,
    private val cacheManager: CacheManager?,
    private val key: String
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val result = cacheManager?.cache?.readResult(AppUtils.md5Hex(key))
        if (result == null) {
            emitter.onError(IllegalStateException("cannot find cache for key: $key"))
            return
        }
        emitter.onNext(result)
        emitter.onComplete()
    }
}
