/*
 * Runs an automatic network diagnosis once the main queue goes idle. It is launched in the
 * activity's lifecycle scope and wrapped in runCatching, so any error from the call is dropped.
 */
package com.renvovia.details.upgrade.activity

import android.os.MessageQueue
import androidx.lifecycle.lifecycleScope
import com.renvovia.business.net.NetworkDiagnosisMgr
import com.renvovia.business.net.NetworkDiagnosisMgr.DiagnosisTriggerType
import kotlinx.coroutines.launch

class GoodsIdleHandler(private val activity: GoodsDetailActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        activity.lifecycleScope.launch {
            runCatching {
                val triggerType: DiagnosisTriggerType = DiagnosisTriggerType.AUTO
                // Results are saved only when the diagnosis config version is above 1; a null
                // config counts as version 0, so nothing is saved.
                NetworkDiagnosisMgr.runDiagnosis(
                    triggerType,
                    DiagnosisCallback((NetworkDiagnosisMgr.config?.version ?: 0) > 1)
                )
            }
        }
        return false
    }
}
