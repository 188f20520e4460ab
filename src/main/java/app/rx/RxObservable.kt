/*
 * Names an RxJava Observable whose values may be of any type.
 */
package app.rx

typealias RxObservable = io.reactivex.rxjava3.core.Observable<Any>
