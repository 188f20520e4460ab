package storage

import app.context.AppUtils
import cache.result.CacheResultBean
import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.data.DataResultFrom
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Writes each net value under [key] (its MD5 hex) to [target] and passes it on as a net result;
 * a failed write still passes the value on, as FlowCacheHelper.writeCacheSync does.
 */
class CacheFunction(
    private val cacheManager: CacheManager?,
    private val kind: Int,
    private val key: String?,
    private val target: CacheTarget?
) : Function<Any, ObservableSource<Any>> {

    override fun apply(value: Any): ObservableSource<Any> {
        val cacheKey = key.orEmpty()
        return Observable.fromCallable<Any> {
            try {
                if (cacheManager != null && target != null) {
                    cacheManager.cache.write(AppUtils.md5Hex(cacheKey), value, target)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CacheResultBean(DataResultFrom.Net, cacheKey, value, 0L)
        }
    }
}
