package tracking

import android.content.Intent
import app.context.AppContext
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink

/**
 * Reports the deep link that opened the app to attribution, so the open is credited to its
 * campaign.
 */
object LaunchIntentTracker {

    @JvmStatic
    fun track(intent: Intent?) {
        val uri = intent?.data ?: return
        Adjust.processDeeplink(AdjustDeeplink(uri), AppContext.getApplication())
    }
}
