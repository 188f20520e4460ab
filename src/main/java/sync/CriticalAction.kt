package sync

/**
 * Work run inside a critical section; [execute] returns its result.
 */
interface CriticalAction<T> {
    fun execute(): T
}
