package app.tasks2

/**
 * Work handed to [TaskRunnable] to run later on another thread.
 */
interface PendingWork {
    fun execute()
}
