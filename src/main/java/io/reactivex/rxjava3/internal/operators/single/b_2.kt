package io.reactivex.rxjava3.internal.operators.single

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * A single whose value comes from [source], which gets an emitter for each subscriber.
 */
class b_2<T : Any>(val source: SingleOnSubscribe<T>, kind: Int) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        SingleCreate(source).subscribe(observer)
    }
}
