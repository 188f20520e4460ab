package com.renvovia.android.library.bee.runner.wrapper

import com.renvovia.android.library.bee.runner.LogRunner
import com.renvovia.android.library.bee.runner.LogRunnerHelper
import com.renvovia.android.library.bee.runner.NBeeInterfaceAdapter
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbTrackingBean

/**
 * Event runner of the tracking service: events are batched under the current common bean and
 * written as one log entry per batch; the log host is handed to the event upload client.
 */
class NbLogRunnerWrapper(logRunner: LogRunner) : NBeeInterfaceAdapter() {

    private val helper = LogRunnerHelper<NbTrackingBean, NbEventBean>(logRunner) { common, events, _, _ ->
        mapOf("common" to common, "events" to events)
    }

    override fun commitBeeEvent(eventBean: NbEventBean?) {
        helper.commitEvent(eventBean)
    }

    override fun updateBeeCommonBean(trackingBean: NbTrackingBean?) {
        helper.updateCommonBean(trackingBean)
    }

    override fun flush() {
        helper.commit()
    }

    override fun updateTrackUrl(type: String?, url: String?) {
        NbLogUploadClientWrapper.url = type
    }
}
