package io.reactivex.rxjava3.internal.operators.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer

/**
 * An observable whose values come from [source], which gets an emitter for each subscriber.
 */
class e_2(val source: ObservableOnSubscribe<Any>, kind: Int) : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) {
        ObservableCreate(source).subscribe(observer)
    }
}
