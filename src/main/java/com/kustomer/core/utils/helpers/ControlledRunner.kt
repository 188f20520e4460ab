package com.kustomer.core.utils.helpers

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Runs one task at a time: a caller that arrives while a task is running waits for that task's
 * result instead of starting its own.
 */
class ControlledRunner<T> {

    private val activeTask = AtomicReference<Deferred<T>?>(null)

    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        activeTask.get()?.let { return it.await() }
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            val result: T
            while (true) {
                if (!activeTask.compareAndSet(null, newTask)) {
                    val current = activeTask.get()
                    if (current != null) {
                        newTask.cancel()
                        result = current.await()
                        break
                    }
                    yield()
                } else {
                    result = newTask.await()
                    break
                }
            }
            result
        }
    }
}
