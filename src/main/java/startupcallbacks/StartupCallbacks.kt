package startupcallbacks

import com.renvovia.log.utils.LogUtil
import com.rousetime.android_startup.StartupListener
import com.rousetime.android_startup.model.CostTimesModel

/**
 * Logs how long a start-up task graph took once all its tasks have finished; graphId tells the
 * graphs apart in the log.
 */
class StartupCallbacks(private val graphId: Int) : StartupListener {
    override fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>) {
        LogUtil.i("StartupCallbacks", "graph $graphId onCompleted: $totalMainThreadCostTime \n $costTimesModels")
    }
}
