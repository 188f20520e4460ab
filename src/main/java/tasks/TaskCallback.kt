package tasks

/**
 * Told how a run of ordered tasks goes: after an intermediate step, and once all are done.
 */
interface TaskCallback {
    fun onIntermediate(orderedTasks: ArrayList<*>, passthrough: Boolean)

    fun onComplete(orderedTasks: ArrayList<*>, passthrough: Boolean)
}
