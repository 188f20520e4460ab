package retry

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Retry policy of a request stream (for retryWhen): a failed request is tried again up to
 * [MAX_RETRIES] times, [RETRY_DELAY_MILLIS] apart; after that the error goes downstream.
 */
class RetryHandler : Function<Observable<Throwable>, ObservableSource<*>> {

    /**
     * Retries made so far.
     */
    @JvmField
    var attempts: Int = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> =
        errors.flatMap { error ->
            if (attempts < MAX_RETRIES) {
                attempts++
                Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(error)
            }
        }

    private companion object {
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MILLIS = 1000L
    }
}
