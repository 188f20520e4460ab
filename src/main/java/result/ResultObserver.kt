package result

import io.reactivex.SingleObserver

/**
 * Observer of a single result: gets the subscription, then either the value or the error.
 */
interface ResultObserver : SingleObserver<Any?>
