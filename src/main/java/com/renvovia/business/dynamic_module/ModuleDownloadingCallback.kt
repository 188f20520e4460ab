/*
 * Tells callback whether any state in the list has b equal to 2 and lists moduleName in its f
 * names.
 */
package com.renvovia.business.dynamic_module

import app.splitinstall.b_2
import app.splitinstall.d_2

class ModuleDownloadingCallback(
    private val callback: (Boolean) -> Unit,
    private val moduleName: String
) : (MutableList<b_2>) -> Unit {
    override fun invoke(states: MutableList<b_2>) {
        val isDownloading = states.any {
            // Every element must be a d_2, or this cast throws. A null f counts as an empty list,
            // so that state never matches.
            val state = it as d_2
            val moduleNames = state.f
            // 状态 2 表示正在下载
            state.b == 2 && (if (moduleNames != null) ArrayList(moduleNames) else ArrayList<Any?>())
                .contains(moduleName)
        }
        callback.invoke(isDownloading)
    }
}
