package com.renvovia.android.library.bee

import com.renvovia.library.bean.FlowLocalBean

internal suspend fun addAndSendFlowEvent(flows: List<FlowLocalBean>) {
    // Serializes the snapshot of NBClient.flowList taken by the caller and stores it.
    val flowJson = NBManager.gson.toJson(flows)
    NBClient.writeUserFlowList(flowJson)
}
