/*
 * Buffers tracking actions in memory and posts them in batches through TrackingLogger. Every
 * tracking helper funnels into trackAction, which builds a bean through AppUtils only while
 * enabled is true. submit then runs enqueue directly on the main looper, or posts it to
 * NbClient.mainHandler from any other thread. enqueue appends to pendingEvents and flushes once
 * ten are held, and flush can also be called from outside, as PageEventNotifier does on a page
 * switch.
 */
package albedor

import android.os.Looper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.task.bean.TrackingBean
import com.renvovia.task.worker.TrackingLogger
import app.util.AppUtils

/**
 * EventTracker 负责事件的队列缓存和批量分发。
 */
object EventTracker {

    /**
     * Shared by enqueue and flush; flush posts a copy, so events added later never change a batch
     * already handed to TrackingLogger.
     */
    val pendingEvents = ArrayList<TackingActionBean>()
    /**
     * When false, new events are dropped before any bean is built, but events already buffered are
     * still flushed.
     */
    var enabled = true

    fun enqueue(bean: TackingActionBean) {
        // 读取事件各字段，结果未使用
        bean.createTime
        bean.eventAction
        bean.eventCategory
        bean.eventLabel
        bean.eventValue
        bean.curPageName
        bean.prePageName
        bean.curPageFullName
        bean.curPageEnterTimestamp
        bean.prePageEnterTimestamp
        pendingEvents.add(bean)
        // Batch threshold: sizes 1 to 9 just accumulate, and the tenth add posts all ten and
        // empties the buffer.
        if (pendingEvents.size >= 10) {
            flush()
        }
    }

    fun flush() {
        // An empty buffer posts nothing, so repeated flushes, such as one on every page switch,
        // are harmless.
        if (pendingEvents.isEmpty()) return
        val eventsList = ArrayList(pendingEvents)
        // Common fields are built once per flush, so a single common block is paired with the
        // whole batch.
        val common = AppUtils.createTrackingCommon()
        val trackingBean = TrackingBean(common, eventsList)
        TrackingLogger.post(trackingBean)
        // Runs only after post returns, so if post throws, the events stay buffered.
        pendingEvents.clear()
    }

    /**
     * 提交到主线程处理
     */
    fun submit(actionBean: TackingActionBean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            enqueue(actionBean)
        } else {
            // Off the main looper the add is deferred, so the event is not yet buffered when
            // submit returns.
            NbClient.mainHandler.post { enqueue(actionBean) }
        }
    }

    /**
     * 通用事件记录
     */
    fun trackAction(
        category: String?,
        action: String?,
        label: String?,
        value: String? = null,
        createTime: String = System.currentTimeMillis().toString()
    ) {
        if (enabled) {
            // Argument order differs from this method's own: label is passed before action.
            val bean = AppUtils.createTrackingAction(createTime, category, label, action, value)
            submit(bean)
        }
    }

    /**
     * Each helper calls trackAction with a fixed category, passing the name as action and args as
     * label.
     */
    fun trackCallback(eventName: String?, params: String?) {
        trackAction("callback", eventName, params)
    }

    fun trackClick(nbName: String?, args: String?) {
        trackAction("click", nbName, args)
    }

    fun trackShow(nbName: String?, args: String?) {
        trackAction("show", nbName, args)
    }

    fun trackPoint(position: Int, nbName: String?, args: String?) {
        // The position is appended to the name, so name "list" and position 3 give action
        // "list:3", and a null name gives "null:3".
        trackAction("point", nbName + ":" + position, args, createTime = System.currentTimeMillis().toString())
    }

    fun trackTypeIn(nbName: String?, args: String?) {
        trackAction("typein", nbName, args)
    }
}
