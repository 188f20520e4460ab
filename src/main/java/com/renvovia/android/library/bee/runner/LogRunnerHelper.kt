/*
 * Batches events under a shared common bean and passes each batch, built by the builder lambda, to
 * the LogRunner. All public methods lock the helper, so adding events, switching beans and
 * flushing never interleave.
 */
package com.renvovia.android.library.bee.runner

import com.renvovia.android.library.bee.NBManager as NB

class LogRunnerHelper<CB : Any?, EB : Any?>(
    private val logRunner: LogRunner,
    private val maxThresholds: Int = 10,
    private val builder: (commonBean: CB, eventList: List<EB>, leaveTime: Long?, fps: Int?)-> Any
) {
    private var commonBean: CB? = null
    private var eventList = mutableListOf<EB>()

    @Synchronized
    /**
     * 手动提交
     * 有待提交的事件或 leaveTime 不为 null 时才会提交
     */
    fun commit(leaveTime: Long? = null, fps: Int? = null) {
        if (commonBean != null && (eventList.size > 0 || leaveTime != null)) {
            // The list is swapped out before building, so the builder keeps the old batch while
            // new events go into a fresh list.
            val list = eventList
            eventList = mutableListOf()
            logRunner.submit(
                builder(commonBean!!, list, leaveTime, fps)
            )
        }
        // 用于调试, 关闭批量上传
        if (NB.config.uploadImmediately) logRunner.uploadNow()
    }

    /**
     * add action bean
     * Beans preferably don't contain common fields
     */
    @Synchronized
    fun commitEvent(actionBean: EB?) {
        actionBean?.also {
            eventList.add(it)
            // With the default of 10, the eleventh event triggers a flush; without a common bean
            // nothing is submitted and events keep piling up.
            if (eventList.size > maxThresholds) {
                commit()
            }
        }
    }

    @Synchronized
    fun updateCommonBean(cb: CB?) {
        cb?.also {
            // Pending events are flushed under the old bean before the switch; a null or equal
            // bean changes nothing.
            if (it != commonBean) {
                commit()
                commonBean = it
            }
        }
    }
}
