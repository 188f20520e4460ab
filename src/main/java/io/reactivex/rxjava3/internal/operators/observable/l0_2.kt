/*
 * A mapping observable that hands all its work to ObservableMap, building a fresh one for each
 * subscriber.
 */
package io.reactivex.rxjava3.internal.operators.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function

/**
 * Emits each value of [source] as [mapper] turns it.
 */
class l0_2<T : Any, R : Any>(
    val source: ObservableSource<T>,
    val mapper: Function<in T, out R>,
    kind: Int,
) : Observable<R>() {
    override fun subscribeActual(observer: Observer<in R>) {
        // Each subscription gets its own ObservableMap over the same source and mapper.
        ObservableMap(source, mapper).subscribe(observer)
    }
}
