/*
 * Inflates layouts ahead of time on a shared background pool and hands the finished views out
 * later. preload registers each item in pendingItems by its key and submits a task that inflates
 * through a MutableContextWrapper, keeps the view unless the item was cancelled, and releases a
 * per-key latch. obtainView takes a ready view, or waits on the latch while inflation runs, and
 * otherwise cancels the item and inflates synchronously. Before a view is handed out,
 * detachFromParent removes it from any parent and points its wrapper at the caller's context.
 */
package com.renvovia.common.preload

import android.content.Context
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import com.renvovia.NewStyleLauncherActivity

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AsyncInflateManager {

    /**
     * An entry is removed only when obtainView hands its view out, and preload skips any key still
     * present here.
     */
    private val pendingItems = ConcurrentHashMap<String, AsyncInflateItem>()
    /**
     * The background task puts the latch when it starts and counts it down when inflation ends,
     * whether it succeeded or threw.
     */
    private val latches = ConcurrentHashMap<String, CountDownLatch>()


    fun preload(ctx: NewStyleLauncherActivity, vararg items: AsyncInflateItem?) {
        // Every item in this call shares one wrapper, so detachFromParent can later switch the
        // views' context to the consumer's.
        val mutableContextWrapper = MutableContextWrapper(ctx)
        for (item in items) {
            if (item == null || item.layoutResId == 0) {
                continue
            }

            if (pendingItems.containsKey(item.inflateKey)) {
                continue
            }

            // Flags are read under the item's lock, pairing with the writes made by the task and
            // by obtainView.
            if (synchronized(item) { item.cancelled }) {
                continue
            }

            if (synchronized(item) { item.inflating }) {
                continue
            }

            pendingItems[item.inflateKey]  = item

            executor.execute {
                val latch = CountDownLatch(1)
                latches[item.inflateKey] = latch
                synchronized(item) { item.inflating = true }
                try {
                    val view = LayoutInflater.from(mutableContextWrapper)
                        .inflate(item.layoutResId, item.parent, false)
                    // A view finished after obtainView cancelled the item is dropped, because that
                    // caller already inflated its own copy.
                    synchronized(item) {
                        if (!item.cancelled) {
                            item.inflatedView = view
                        }
                    }
                } catch (e: Exception) {
                    // 加载失败时由 obtainView 同步加载
                } finally {
                    // This runs on success and on failure alike, so a thread waiting in obtainView
                    // is released either way.
                    synchronized(item) { item.inflating = false }
                    latch.countDown()
                }
            }
        }

    }

    companion object {

        /**
         * The pool gets at most two core threads, or one on a single-core device.
         */
        private val  CORE_POOL_SIZE: Int = Runtime.getRuntime().availableProcessors().coerceAtMost(2)  // 核心线程数
        private val  MAXIMUM_POOL_SIZE: Int = CORE_POOL_SIZE * 2   // 最大线程数

        val instance: AsyncInflateManager by lazy { AsyncInflateManager() }

        private val executor = ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            5L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque()
        ).apply {
            // Even core threads exit after five idle seconds, so no threads are held when nothing
            // is being preloaded.
            allowCoreThreadTimeOut(true)
        }


        /**
         * 优先返回预加载好的view；若仍在加载则等待完成，否则同步加载。
         */
        @JvmStatic
        fun obtainView(manager: AsyncInflateManager, context: Context, resId: Int, parent: ViewGroup?): View {
            val inflateKey = resId.toString()
            val inflater = LayoutInflater.from(context)
            if (!TextUtils.isEmpty(inflateKey) && manager.pendingItems.containsKey(inflateKey)) {
                val item = manager.pendingItems[inflateKey]
                if (item != null) {
                    // A finished view is taken without waiting; removing both map entries lets
                    // preload accept this key again.
                    var finished = item.inflatedView as? View?
                    if ((finished) != null) {
                        detachFromParent(finished, context)
                        manager.pendingItems.remove(inflateKey)
                        manager.latches.remove(inflateKey)
                        return finished
                    }

                    var latch: CountDownLatch? = manager.latches[inflateKey]
                    val inflating: Boolean = synchronized(item) { item.inflating }
                    // It waits only while the task is running; if the task has not started yet, no
                    // latch exists and the item is cancelled below instead.
                    if (inflating && latch != null) {
                        try {
                            latch.await()
                        } catch (ie: InterruptedException) {
                            ie.message
                        }
                        finished = item.inflatedView as? View?
                        if ((finished) != null) {
                            detachFromParent(finished, context)
                            manager.pendingItems.remove(inflateKey)
                            manager.latches.remove(inflateKey)
                            return finished
                        }
                    }

                    // Cancelling makes a still-running task discard its result, and the caller
                    // falls through to a synchronous inflate.
                    synchronized(item) { item.cancelled = true }
                }
            }

            // This is also the path when nothing was preloaded for resId; with attachToRoot false,
            // parent only supplies layout params.
            return inflater.inflate(resId, parent, false)
        }

        /**
         * 从旧父布局中移除，并切换到新的 base context。
         */
        @JvmStatic
        fun detachFromParent(child: View, newBaseContext: Context?) {
            // A view must leave its old parent before it can be added elsewhere.
            val oldParent: ViewParent? = child.parent
            if (oldParent != null && oldParent is ViewGroup) {
                oldParent.removeView(child)
            }
            newBaseContext?.let {
                // Only views inflated through a MutableContextWrapper, as preload does, get the
                // new base context; others keep theirs.
                val wrapper = child.context as? MutableContextWrapper?
                if (wrapper != null) {
                    wrapper.baseContext = newBaseContext
                }
            }
        }
    }



}
