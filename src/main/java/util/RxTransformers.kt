package util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Scheduler setup shared by the screens' requests: work on the io scheduler, results on the main
 * thread.
 */
object RxTransformers {

    @JvmStatic
    fun <T : Any> applySchedulers(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    /** The same as [applySchedulers], under the name the wish-list screen uses. */
    @JvmStatic
    fun <T : Any> transformer(): ObservableTransformer<T, T> = applySchedulers()

    /** The same as [applySchedulers], for the review translation requests. */
    @JvmStatic
    fun <T : Any> translateTransformer(): ObservableTransformer<T, T> = applySchedulers()
}
