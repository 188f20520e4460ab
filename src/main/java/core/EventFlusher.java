package core;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;

/**
 * Sends the app events that are waiting to be sent.
 */
public final class EventFlusher {

    private EventFlusher() {
    }

    /**
     * Sends them now, as the app asked for it.
     */
    public static void flushExplicit() {
        AppEventQueue.flush(FlushReason.EXPLICIT);
    }
}
