/*
 * Starts a named flow in NBClient.flowList. When tracking is suppressed, the list is emptied and
 * nothing is sent. Otherwise an existing flow with the same name is ended as flow_bad_end. A
 * non-empty router then adds a new flow with a random id, sends flow_start and persists a snapshot
 * on the IO dispatcher.
 */
package com.renvovia.android.library.bee

import com.renvovia.library.bean.FlowLocalBean
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal object FlowStarter {
    fun startFlow(
        g: NBClient,
        name: String,
        router: List<String>
    ) {
        val isSuppressed = NBClient.isSuppressed()

        val flowList = NBClient.flowList
        if (isSuppressed) {
            flowList.clear()
            return
        }
        //flowClose
        val first = flowList.firstOrNull { it.name == name }
        if (first != null) {
            g.sendFlowEventAndRemove("flow_bad_end", first)
        }
        // An empty router still ends an old flow of the same name but adds none.
        if (router.isNotEmpty()) {
        val flowLocalBean = FlowLocalBean(UUID.randomUUID().toString(), name, router)
            flowList.add(flowLocalBean)
            g.sendFlowEvent("flow_start", flowLocalBean, null)
            //存储flowList
            val snapshot = flowList.toList()
            GlobalScope.launch(Dispatchers.IO) { addAndSendFlowEvent(snapshot) }
        }
    }
}
