package eventreport

import android.os.Bundle
import app.context.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs an app event to analytics.
 */
object EventReporter {
    /** The analytics the events go to. */
    fun getInstance(): FirebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getApplication())

    fun logEvent(params: Bundle, eventName: String) {
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(eventName, params)
    }
}
