/*
 * Gives ObservableDoOnLifecycle the short alias k_2; both names denote one type.
 */
package io.reactivex.rxjava3.internal.operators.observable

typealias k_2<T> = ObservableDoOnLifecycle<T>
