package app.net

import com.renvovia.log.utils.LogUtil

/**
 * Told when a successful response carries no data, which the response checks then drop.
 */
object EmptyDataNotifier {

    private const val TAG = "EmptyDataNotifier"

    @JvmStatic
    fun notifyEmpty() {
        LogUtil.d(TAG, "response data is empty")
    }
}
