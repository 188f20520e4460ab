/*
 * Merges repeated API calls marked with MergeAnno so that concurrent or closely spaced duplicates
 * share one network result. intercept counts the calls in flight, and tryMergeResponse takes the
 * annotation from the Retrofit method or the request tag. It derives a key through the
 * annotation's HashExt and serializes callers with the same key on a per-key lock. It answers from
 * the LRU cache when a valid entry exists, and otherwise proceeds and stores the successful body.
 * Cached entries expire after cacheTimeout and are dropped once used useTimes times.
 */
package com.renvovia.android.library.http.client.merge

import android.annotation.SuppressLint
import android.util.LruCache as LruCache2
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

/**
 * api 合并拦截器
 * @param maxCacheSize 最大可缓存请求个数
 * @param checker 用来判断[Response]是否可以缓存，返回 false 时不写入缓存
 */
class MergeInterceptor(maxCacheSize: Int = 500, private val checker: ((response: Response, body: String) -> Boolean)? = null) :
    Interceptor {

    companion object {
        const val KEY_RESPONSE_CACHE_KEY = "ub-vessel-preload-cache-id"

        const val KEY_RESPONSE_FROM_CACHE = "response_from_cache"

        const val KEY_REQUEST_TAG = "merge-request-tag"

        const val KEY_PREFETCH_START_TIME = "pre-start-time"

        const val KEY_PREFETCH_END_TIME = "pre-end-time"
    }

    /**
     * Keyed by request hash; the capacity counts entries, since the sizeOf of LruCache defaults to
     * one per entry.
     */
    private val respCache = LruCache2<String, ResponseWrapper>(maxCacheSize)

    /**
     * Holds one lock per hash, shared by all in-flight callers with that key.
     */
    private val reqMap = ConcurrentHashMap<String, ReentrantLock>()

    /**
     * Counts the intercept calls currently running; when it drops to zero, the lock table is
     * cleared.
     */
    private val reqCount = AtomicInteger()

    /**
     * Creates a fresh HashExt instance through its first no-argument constructor on each call, so
     * one annotation's exclusions never carry over to another; a null result makes the caller
     * proceed unmerged.
     */
    private fun generateHash(mergeAnno: MergeAnno, req: Request): String? {
        return mergeAnno.hashExt.constructors.first()
            .call()
            .apply {
                setExcludeHeaders(mergeAnno.excludeHeaders)
                setExcludeParams(mergeAnno.excludeParams)
            }.hash(req)
    }

    private fun getRetrofitMethod(request: Request): Method? = request.tag(Invocation::class.java)?.method()

    @SuppressLint("CheckResult")
    private fun readCache(hash: String, mergeReqTag: String): Response? {
        val wrapper = respCache[hash] ?: return null
        if (wrapper.isValid()) {
            wrapper.hitCache()
            // With useTimes 2, the first hit leaves usedCount at 1 and keeps the entry, while the
            // second hit removes it but still returns this copy.
            if (wrapper.isReachedTimes()) {
                respCache.remove(hash)
            }
            // Builds a new body from the stored string on each hit, because a response body can be
            // consumed only once; the headers mark the result as cached and carry its key and tag.
            return wrapper.response.newBuilder()
                .header(KEY_RESPONSE_FROM_CACHE, "true")
                .header(KEY_RESPONSE_CACHE_KEY, hash)
                .header(KEY_REQUEST_TAG, mergeReqTag)
                .apply {
                    // Reports when the original fetch started and ended, not the time of this
                    // cache hit.
                    if (wrapper.startToEndTime != null) {
                        header(KEY_PREFETCH_START_TIME, wrapper.startToEndTime!!.first)
                        header(KEY_PREFETCH_END_TIME, wrapper.startToEndTime!!.second)
                    }
                }
                .body(wrapper.body.toResponseBody(wrapper.mediaType))
                .build()
        } else {
            respCache.remove(hash)
            return null
        }
    }

    @SuppressLint("CheckResult")
    private fun saveCache(hash: String, startTime: String, response: Response, mergeAnno: MergeAnno) {
        // peekBody buffers a copy of the whole body, so the response returned to the caller stays
        // unread.
        val body = response.peekBody(Long.MAX_VALUE).string()
        // Without a checker, every successful response is cached.
        val pass = checker?.invoke(response, body) ?: true
        if (pass) {
            val endTime = System.currentTimeMillis().toString();
            // The expiry is now plus cacheTimeout, so a cacheTimeout of 3000 keeps the entry valid
            // for about 3 seconds.
            val wrapper = ResponseWrapper(
                response, body, response.body?.contentType(), System.currentTimeMillis() + mergeAnno.cacheTimeout,
                mergeAnno.useTimes, startToEndTime = startTime to endTime
            )
            respCache.put(hash, wrapper)
        }
    }

    private fun tryMergeResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val mergeAnno = getRetrofitMethod(request)?.getAnnotation(MergeAnno::class.java) ?: request.tag(MergeAnno::class.java)

        // A missing or disabled annotation, or a non-positive timeout, turns merging off for this
        // call.
        if (mergeAnno == null || !mergeAnno.enabled || mergeAnno.timeout <= 0) {
            return chain.proceed(request)
        }
        // Prefers a start time the caller passed in the header over the current time.
        val startTime = request.header(KEY_PREFETCH_START_TIME) ?: System.currentTimeMillis().toString()
        val hash = generateHash(mergeAnno, request) ?: return chain.proceed(request)
        // Synchronized so that two threads racing on a new hash end up with the same lock
        // instance.
        val lock = synchronized(reqMap) { reqMap.getOrPut(hash) { ReentrantLock() } }
        // Waits up to timeout ms, so with 500 a duplicate blocks while the first call fetches and
        // saves, then reads that result; on timeout or interrupt it continues without holding the
        // lock.
        val isLockSuccess = lock.runCatching { tryLock(mergeAnno.timeout, TimeUnit.MILLISECONDS) }.getOrNull() ?: false
        // Checked after waiting, so a caller that was blocked sees the entry the lock holder just
        // stored.
        val response = readCache(hash, mergeAnno.requestTag)
        if (response != null) {
            if (isLockSuccess) lock.runCatching { unlock() }
            return response
        }
        val r = try {
            val r = chain.proceed(request)
            if (r.isSuccessful) {
                if (!mergeAnno.readCacheOnly) {
                    saveCache(hash, startTime, r, mergeAnno)
                }
            }
            r
        } finally {
            // Released even when proceed throws, so waiting duplicates are not held until their
            // own timeout.
            if (isLockSuccess) lock.runCatching { unlock() }
        }
        return r
    }

    fun evictAll() = respCache.evictAll()

    fun evictCache(key: String) {
        respCache.remove(key)
    }

    /**
     * 统计进行中的请求数，全部结束后清空锁表
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        reqCount.incrementAndGet()
        try {
            return tryMergeResponse(chain)
        } finally {
            if (reqCount.decrementAndGet() == 0) reqMap.clear()
        }
    }

    data class ResponseWrapper(
        val response: Response, val body: String, val mediaType: MediaType?, val expiredTime: Long,
        val useTimes: Int, var usedCount: Int = 0, var startToEndTime: Pair<String, String>? = null
    ) {
        /**
         * Valid only strictly before expiredTime.
         */
        fun isValid() = System.currentTimeMillis() < expiredTime

        fun hitCache() {
            usedCount++
        }

        fun isReachedTimes() = useTimes <= usedCount
    }
}
