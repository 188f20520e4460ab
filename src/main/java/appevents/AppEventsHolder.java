package appevents;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;

import java.util.concurrent.ScheduledFuture;

import app.image2.MultiDelegate;

/**
 * The app events waiting to be sent: the collection they are kept in, the pending timed flush,
 * and the flush that the timer runs.
 */
public final class AppEventsHolder {

    public static volatile ScheduledFuture<?> flushTimer;

    public static volatile MultiDelegate delegate = new MultiDelegate(11);

    private AppEventsHolder() {
    }

    /**
     * Sends the waiting events because the flush timer went off.
     */
    public static void flushOnTimer() {
        AppEventQueue.flush(FlushReason.TIMER);
    }
}
