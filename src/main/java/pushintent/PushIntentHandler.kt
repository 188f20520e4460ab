package pushintent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import eventreport.EventReporter

/**
 * Holds the home activity that opens the pages a push notification carries.
 */
class PushIntentHandler {

    var activity: Activity? = null

    companion object {
        /** Reports that the app was opened from a push, with the push's task and link. */
        @JvmStatic
        fun trackPushIntent(intent: Intent) {
            val params = Bundle()
            params.putString("task_id", intent.getStringExtra("push_open_taskId"))
            params.putString("url", intent.getStringExtra("param_url"))
            EventReporter.logEvent(params, "push_open")
        }
    }
}
