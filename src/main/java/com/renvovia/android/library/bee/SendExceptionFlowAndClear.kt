/*
 * Reads the flows persisted by an earlier run, reports each one as flow_bad_end and stores an
 * empty list in their place. It then saves the current process's flows. Any exception is caught by
 * runCatching and dropped.
 */
package com.renvovia.android.library.bee

import com.google.gson.reflect.TypeToken
import com.renvovia.library.bean.FlowLocalBean

internal suspend fun sendExceptionFlowAndClear() {
    runCatching {
        val localFlowJson = NBClient.readUserFlowList()
        // With nothing stored only the stored part is skipped; current flows are still saved.
        if (!localFlowJson.isNullOrEmpty()) {
            //强制非泛型下声明的是List<FlowLocalBean>类型的val flowLocalBeanList
            val flowLocalBeanList: MutableList<FlowLocalBean> = run {
                NBManager.gson.fromJson(
                    localFlowJson,
                    TypeToken.getParameterized(List::class.java, FlowLocalBean::class.java).type
                )
            }
            flowLocalBeanList.forEach {
                NBClient.sendFlowEvent("flow_bad_end", it, flowLocalBeanList)
            }
            // Writing the cleared list replaces the stored flows so they are not read back next
            // time; the write below may then replace it with current flows.
            flowLocalBeanList.clear()
            run {
                val flowJson = NBManager.gson.toJson(flowLocalBeanList)
                NBClient.writeUserFlowList(flowJson)
            }
        }

        //保存当前进程中的flow
        if (NBClient.flowList.isNotEmpty()) {
            val flowJson = NBManager.gson.toJson(NBClient.flowList.toList())
            NBClient.writeUserFlowList(flowJson)
        }
    }
}
