package completion

/**
 * Told once a piece of work has run, whether or not it threw.
 */
interface CompletionObserver {
    fun onComplete()
}
