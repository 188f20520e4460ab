package appevents

import app.image2.MultiDelegate
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import java.util.concurrent.ScheduledFuture

/**
 * The app events waiting to be sent: the collection they are kept in, the pending timed flush,
 * and the flush that sends them.
 */
object AppEventsHolder {

    @Volatile
    var flushTimer: ScheduledFuture<*>? = null

    @Volatile
    var delegate: MultiDelegate = MultiDelegate(11)

    fun flush(reason: FlushReason) {
        AppEventQueue.flush(reason)
    }
}
