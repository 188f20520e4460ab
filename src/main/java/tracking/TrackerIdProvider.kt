package tracking

import app.context.AppContext

/**
 * The id that the log configuration reports for this install: the app's device id.
 */
object TrackerIdProvider {
    @JvmStatic
    fun getTrackerId(): String = AppContext.deviceId()
}
