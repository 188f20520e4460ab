/*
 * Gives RxJava's Consumer a second name, so g_2<T> is that type.
 */
package yr

typealias g_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
