package executors

import java.util.concurrent.Executor

object ExecutorProvider {

    private val directExecutor = Executor { it.run() }

    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun direct(): Executor = directExecutor
}
