package io.reactivex.rxjava3.internal.operators.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function

/**
 * Emits the values of [source]; when it fails, emits the value [fallback] makes of the error and
 * completes.
 */
class v_2<T : Any>(
    val source: ObservableSource<T>,
    val fallback: Function<in Throwable, out T>,
    kind: Int,
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        ObservableOnErrorReturn(source, fallback).subscribe(observer)
    }
}
