/*
 * Turns a cache write into an RxJava ObservableOnSubscribe. On each subscription it casts the
 * untyped fields, writes the value under the md5 hex of key, then emits the boolean result and
 * completes.
 */
package com.renvovia.common.cache.core

import com.renvovia.cache.cache.CacheTarget
import app.context.AppUtils
import io.reactivex.rxjava3.core.ObservableOnSubscribe as Emitter
import io.reactivex.rxjava3.core.ObservableEmitter as EmitterSink

/**
 * The untyped fields hold a CacheManager, the value and a CacheTarget.
 */
class CacheWriteOnSubscribe(
    @JvmField val key: String,
    @JvmField val source: Any?,
    @JvmField val values: Any?,
    @JvmField val target: Any?
) : Emitter<Any?> {

    override fun subscribe(observableEmitter: EmitterSink<Any?>) {
        // A wrong type here throws ClassCastException, which Observable.create delivers as
        // onError.
        val cacheManager = source as CacheManager
        val cacheTarget = target as CacheTarget
        val written = cacheManager.cache.write(AppUtils.md5Hex(key), values, cacheTarget)
        // The write has already happened by this point; disposal only suppresses the emissions.
        if (!observableEmitter.isDisposed) {
            observableEmitter.onNext(written)
            observableEmitter.onComplete()
        }
    }
}
