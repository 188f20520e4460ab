/*
 * Runs a suspending block while remembering the one task it last started, so a caller can either
 * cancel that task and start afresh or await it instead of starting another. Each method launches
 * the block with async inside coroutineScope, stores the Deferred in activeTask, and clears it
 * when the task completes.
 */
package com.kustomer.core.utils.helpers

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope

@Deprecated("This code is not thread-safe and should not be used. Use the ControlledRunner implementation below instead.", level = DeprecationLevel.ERROR)
class ControlledRunnerExampleImplementation<T> {

    private var activeTask: Deferred<T>? = null

    @Deprecated("This code is not thread-safe. Use ControlledRunner below instead.", level = DeprecationLevel.ERROR)
    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        // Waits until the cancelled task has fully finished before starting the new block.
        activeTask?.cancelAndJoin()
        return coroutineScope {
            val newTask = async { block() }
            newTask.invokeOnCompletion {
                activeTask = null
            }
            activeTask = newTask
            return@coroutineScope newTask.await()
        }
    }

    @Deprecated("This code is not thread-safe. Use ControlledRunner below instead.", level = DeprecationLevel.ERROR)
    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        activeTask?.let {
            // Reuses the running task's result; if that task was cancelled, this await throws
            // CancellationException.
            return it.await()
        }
        return coroutineScope {
            val newTask = async { block() }
            newTask.invokeOnCompletion {
                activeTask = null
            }

            activeTask = newTask
            return@coroutineScope newTask.await()
        }
    }
}
