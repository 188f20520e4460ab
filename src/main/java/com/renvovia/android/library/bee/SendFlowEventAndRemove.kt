/*
 * Writes the current NBClient.flowList as JSON to the stored user flow list.
 */
package com.renvovia.android.library.bee

/**
 * 保存当前进程中的flow
 */
internal suspend fun sendFlowEventAndRemove() {
    val flowJson = NBManager.gson.toJson(NBClient.flowList)
    NBClient.writeUserFlowList(flowJson)
}
