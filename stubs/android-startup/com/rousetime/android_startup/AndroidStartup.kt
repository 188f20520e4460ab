/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * One start-up task: create runs once every task it names in dependenciesByName has finished.
 */
package com.rousetime.android_startup

import android.content.Context

abstract class AndroidStartup<T> {

    @Volatile
    internal var dispatcher: (() -> Unit)? = null

    abstract fun create(context: Context): T?

    /**
     * true: create runs on the main thread; false: on a worker thread.
     */
    abstract fun callCreateOnMainThread(): Boolean

    /**
     * true (for a worker-thread task): StartupManager.await waits for it.
     */
    abstract fun waitOnMainThread(): Boolean

    /**
     * Class names (Class.getName or getCanonicalName) of the tasks that must finish first.
     */
    open fun dependenciesByName(): List<String>? = null

    /**
     * true: the task is not finished when create returns, only once it calls onDispatch.
     */
    open fun manualDispatch(): Boolean = false

    /**
     * Marks a manualDispatch task finished, so the tasks depending on it run.
     */
    fun onDispatch() {
        dispatcher?.invoke()
    }
}
