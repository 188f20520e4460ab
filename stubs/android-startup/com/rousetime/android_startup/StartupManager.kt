/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * Runs a set of tasks in dependency order: a task starts once all the tasks it names have
 * finished, on the main thread or on a worker thread as it asks. await blocks until the tasks
 * that ask the main thread to wait for them have finished.
 */
package com.rousetime.android_startup

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.rousetime.android_startup.executor.CachedPoolRejectionHandler
import com.rousetime.android_startup.executor.HandlerExecutor
import com.rousetime.android_startup.manager.StartupCacheManager
import com.rousetime.android_startup.model.CostTimesModel
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class StartupManager private constructor(
    private val context: Context,
    private val startups: List<AndroidStartup<*>>,
    private val config: StartupConfig
) {

    private val mainExecutor = HandlerExecutor(0)
    private val children = HashMap<AndroidStartup<*>, MutableList<AndroidStartup<*>>>()
    private val waiting = HashMap<AndroidStartup<*>, Int>()
    private val costTimes = ArrayList<CostTimesModel>()
    private var remaining = startups.size
    private var mainThreadCostTime = 0L
    private val awaitLatch = CountDownLatch(startups.count { !it.callCreateOnMainThread() && it.waitOnMainThread() })

    fun start(): StartupManager {
        val byName = HashMap<String, AndroidStartup<*>>()
        for (startup in startups) {
            byName[startup.javaClass.name] = startup
            startup.javaClass.canonicalName?.let { byName[it] = startup }
        }
        for (startup in startups) {
            val dependencies = startup.dependenciesByName().orEmpty()
            waiting[startup] = dependencies.size
            for (name in dependencies) {
                val parent = byName[name] ?: throw IllegalStateException(
                    "${startup.javaClass.name} depends on $name, which was not added"
                )
                children.getOrPut(parent) { ArrayList() }.add(startup)
            }
        }
        checkNoCycle()
        if (startups.isEmpty()) {
            config.listener?.onCompleted(0L, emptyList())
        }
        for (startup in startups.filter { waiting[it] == 0 }) {
            dispatch(startup)
        }
        return this
    }

    /**
     * Blocks until the worker-thread tasks with waitOnMainThread have finished, at most the
     * configured timeout.
     */
    fun await() {
        awaitLatch.await(config.awaitTimeout, TimeUnit.MILLISECONDS)
    }

    private fun checkNoCycle() {
        val left = HashMap(waiting)
        val ready = ArrayDeque(startups.filter { left[it] == 0 })
        var sorted = 0
        while (ready.isNotEmpty()) {
            val startup = ready.removeFirst()
            sorted++
            for (child in children[startup].orEmpty()) {
                val count = left.getValue(child) - 1
                left[child] = count
                if (count == 0) ready.addLast(child)
            }
        }
        check(sorted == startups.size) { "the start-up tasks depend on each other in a cycle" }
    }

    private fun dispatch(startup: AndroidStartup<*>) {
        val run = Runnable { run(startup) }
        if (startup.callCreateOnMainThread()) {
            if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainExecutor.execute(run)
        } else {
            workers.execute(run)
        }
    }

    private fun run(startup: AndroidStartup<*>) {
        val type = startup.javaClass
        if (StartupCacheManager.instance.hadInitialized(type)) {
            finished(startup)
            return
        }
        val model = CostTimesModel(
            type.name, startup.callCreateOnMainThread(), startup.waitOnMainThread(), SystemClock.elapsedRealtime()
        )
        log("${type.simpleName} starts")
        // onDispatch may come during create; it counts once create has returned.
        val created = AtomicBoolean(false)
        val dispatchedEarly = AtomicBoolean(false)
        val done = AtomicBoolean(false)
        val finish = { if (done.compareAndSet(false, true)) finished(startup) }
        startup.dispatcher = { if (created.get()) finish() else dispatchedEarly.set(true) }
        try {
            startup.create(context)
        } catch (e: Exception) {
            Log.e(TAG, "${type.simpleName} failed", e)
        }
        model.endTime = SystemClock.elapsedRealtime()
        synchronized(this) {
            costTimes.add(model)
            if (startup.callCreateOnMainThread()) mainThreadCostTime += model.endTime - model.startTime
        }
        StartupCacheManager.instance.saveInitialized(type)
        created.set(true)
        if (!startup.manualDispatch() || dispatchedEarly.get()) {
            finish()
        }
    }

    private fun finished(startup: AndroidStartup<*>) {
        log("${startup.javaClass.simpleName} finished")
        if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
            awaitLatch.countDown()
        }
        val ready = ArrayList<AndroidStartup<*>>()
        val allDone: Boolean
        synchronized(this) {
            for (child in children[startup].orEmpty()) {
                val count = waiting.getValue(child) - 1
                waiting[child] = count
                if (count == 0) ready.add(child)
            }
            remaining--
            allDone = remaining == 0
        }
        ready.forEach { dispatch(it) }
        if (allDone) {
            val models = synchronized(this) { ArrayList(costTimes) }
            config.listener?.onCompleted(mainThreadCostTime, models)
        }
    }

    private fun log(message: String) {
        if (config.loggerLevel == LoggerLevel.DEBUG) Log.d(TAG, message)
    }

    class Builder {

        private val startups = ArrayList<AndroidStartup<*>>()
        private var config = StartupConfig(LoggerLevel.NONE, 10_000L, null)

        fun setConfig(config: StartupConfig): Builder {
            this.config = config
            return this
        }

        fun addStartup(startup: AndroidStartup<*>): Builder {
            startups.add(startup)
            return this
        }

        fun build(context: Context): StartupManager = StartupManager(context, ArrayList(startups), config)
    }

    private companion object {
        const val TAG = "StartupManager"

        val workers = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), CachedPoolRejectionHandler.instance
        )
    }
}
