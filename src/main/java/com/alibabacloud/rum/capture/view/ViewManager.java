package com.alibabacloud.rum.capture.view;

import com.alibabacloud.rum.android.sdk.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each view (an activity, by its class name) with the time it was shown, as a "view"
 * event.
 */
public final class ViewManager {

    public static final String EVENT_NAME = "view";

    public static final class ViewManagerHolder {
        public static final ViewManager INSTANCE = new ViewManager();
    }

    /**
     * @param key      the view's name
     * @param duration how long it was shown, in milliseconds
     */
    public void recordViewDuration(String key, long duration) {
        Map<String, Object> data = new HashMap<>();
        data.put("view.name", key);
        data.put("view.duration_ms", duration);
        EventReporter.record(EVENT_NAME, data, duration * 1000 * 1000);
    }
}
