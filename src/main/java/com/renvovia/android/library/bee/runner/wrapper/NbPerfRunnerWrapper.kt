package com.renvovia.android.library.bee.runner.wrapper

import com.renvovia.android.library.bee.runner.LogRunner
import com.renvovia.android.library.bee.runner.LogRunnerHelper
import com.renvovia.android.library.bee.runner.NBeeInterfaceAdapter
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean

/**
 * Perf runner of the tracking service: perf data is batched under the current common bean, and
 * a page that disappears closes its batch with its stay time and frame rate.
 */
class NbPerfRunnerWrapper(logRunner: LogRunner) : NBeeInterfaceAdapter() {

    private val helper = LogRunnerHelper<NbTrackingBean, NbPerfBean>(logRunner) { common, perfs, leaveTime, fps ->
        mapOf("common" to common, "perfs" to perfs, "leave_time" to leaveTime, "fps" to fps)
    }

    override fun commitBeePerf(perfBean: NbPerfBean?) {
        helper.commitEvent(perfBean)
    }

    override fun updateBeeCommonBean(trackingBean: NbTrackingBean?) {
        helper.updateCommonBean(trackingBean)
    }

    override fun onPageDisappear(pageName: String?, time: Long, fps: Int) {
        helper.commit(time, fps)
    }

    override fun flush() {
        helper.commit()
    }

    override fun updateTrackUrl(type: String?, url: String?) {
        NbPerfUploadClientWrapper.url = url
    }
}
