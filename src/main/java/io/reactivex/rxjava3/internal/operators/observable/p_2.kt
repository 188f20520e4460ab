/*
 * Gives ObservableFromCallable the short alias p_2; both names denote one type.
 */
package io.reactivex.rxjava3.internal.operators.observable

typealias p_2<T> = ObservableFromCallable<T>
