package com.renvovia.android.library.bee

internal suspend fun addAndSendFlowEvent() {
    // Serializes every flow in NBClient.flowList and stores it.
    val flowJson = NBManager.gson.toJson(NBClient.flowList)
    NBClient.writeUserFlowList(flowJson)
}
