/*
 * Function annotation, readable at runtime, that carries retry settings: a retry count, an on/off
 * flag and the RetryExt class, which defaults to NotRetryExt.
 */
package com.renvovia.android.library.http.client.retry

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryAnno(
        val maxRetryTimes: Int = 2,
        val needRetry: Boolean = true,
        val retryExt: KClass<out RetryExt> = NotRetryExt::class
)
