package io.reactivex.rxjava3.internal.operators.observable

import io.reactivex.rxjava3.core.Observable

/**
 * Holds [a], the observable that completes at once without emitting.
 */
object l_2 {
    @JvmField
    val a: Observable<Any> = Observable.empty()
}
