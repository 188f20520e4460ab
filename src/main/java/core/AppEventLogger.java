package core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;

import java.util.concurrent.Executor;

/**
 * Logs app events for one application id (null: the app's own).
 */
public final class AppEventLogger {

    private final InternalAppEventsLogger logger;

    public AppEventLogger(Context context, String applicationId) {
        this.logger = new InternalAppEventsLogger(context, applicationId);
    }

    public void logEvent(Bundle params, String eventName) {
        logger.logEvent(eventName, params);
    }

    /**
     * The executor app-event work runs on.
     */
    public static Executor getExecutor() {
        return FacebookSdk.getExecutor();
    }
}
