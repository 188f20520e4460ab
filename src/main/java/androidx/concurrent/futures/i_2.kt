package androidx.concurrent.futures

/**
 * Starts the work whose outcome the future of [CallbackToFutureAdapter] reports: it gets the
 * completer and returns a tag that names the work (or null for the default).
 */
interface i_2 {
    fun l(completer: CallbackToFutureAdapter.Completer<Any?>): Any?
}
