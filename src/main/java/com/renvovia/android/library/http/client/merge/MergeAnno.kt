package com.renvovia.android.library.http.client.merge

import kotlin.reflect.KClass

/**
 * Marks a Retrofit call (or tags a request) whose identical concurrent and repeated requests
 * MergeInterceptor answers with one response.
 *
 * timeout: how long (ms) a request waits for an identical one in flight; 0 turns merging off.
 * cacheTimeout: how long (ms) the response may be reused; useTimes: how many times.
 * readCacheOnly: never goes to the network for a missing response, only reads the cache.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MergeAnno(
    val enabled: Boolean = true,
    val timeout: Long = 10_000L,
    val cacheTimeout: Long = 0L,
    val useTimes: Int = 1,
    val readCacheOnly: Boolean = false,
    val requestTag: String = "",
    val hashExt: KClass<out HashExt> = SimpleGetHashExt::class,
    val excludeHeaders: Array<String> = [],
    val excludeParams: Array<String> = [],
)
