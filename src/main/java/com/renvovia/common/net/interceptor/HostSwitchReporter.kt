/*
 * Sends host-switch events to NBManager and keeps the map from origin host to best host in
 * preferences under compute_best_hosts. saveComputeHostMapToSp and readComputeHostMapFromSp each
 * launch a background IO coroutine and return at once, so callers cannot wait for them to finish.
 * Reading merges the stored map into SwitchHostInterceptor.hostOverrides and reports every
 * restored entry as an automatic switch with reason followLast.
 */
package com.renvovia.common.net.interceptor

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HostSwitchReporter {

    fun reportSwitch(
        originHost: String,
        targetHost: String,
        forceSwitch: Boolean,
        autoSwitch: Boolean? = null,
        reason: String? = null
    ) {
        val nbEvent = NbEventBean(
            eventType = "callback",
            extend = mapOf<String, Any?>("elementId" to null, "elementName" to null),
            code = "app-72e22ee0"
        ).apply {
            // The extend map passed to the constructor is replaced straight away, so the sent
            // event carries only these five fields, and the booleans are sent as strings, with a
            // null autoSwitch becoming the text null.
            extend =
                mapOf(
                    "originHost" to originHost,
                    "targetHost" to targetHost,
                    "forceSwitch" to forceSwitch.toString(),
                    "autoSwitch" to autoSwitch.toString(),
                    "reason" to reason
                )
        }
        NBManager.getInstance().dispatchEvent(PageManager.getPager(), nbEvent)
    }


    /**
     * The coroutine captures the live map rather than a copy, so the saved content is whatever the
     * map holds when the IO task runs.
     */
    fun saveComputeHostMapToSp(hostMap: ConcurrentHashMap<String, String>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppCacheHelper.putObjectPref(AppContext.getContext(), "compute_best_hosts", hostMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun readComputeHostMapFromSp() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val map = AppCacheHelper.getObjectPref(AppContext.getContext(), "compute_best_hosts")
                map?.let {
                    val castMap = it as Map<String, String>
                    // putAll merges the stored entries into the current overrides, so a stored
                    // value replaces any in-memory value for the same origin host.
                    SwitchHostInterceptor.hostOverrides.putAll(castMap)
                    for (entry in castMap.entries) {
                        reportSwitch(
                            originHost = entry.key,
                            targetHost = entry.value,
                            forceSwitch = false,
                            autoSwitch = true,
                            reason = "followLast"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
