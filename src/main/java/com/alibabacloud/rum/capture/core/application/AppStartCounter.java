package com.alibabacloud.rum.capture.core.application;

import com.alibabacloud.rum.android.sdk.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures app launches: a cold start from the application's creation to its first activity start,
 * a warm start from a return to the foreground to the first view shown. Each is reported as an
 * "application_start" event. Times are TimeUtils.nanoTime values.
 */
public final class AppStartCounter {

    public static final String EVENT_NAME = "application_start";
    private volatile long coldStartTime;
    private volatile long coldStartDuration;

    public static final class AppStartCounterHolder {
        private static final AppStartCounter INSTANCE = new AppStartCounter();

        public static AppStartCounter getInstance() {
            return INSTANCE;
        }
    }

    /** Set when the application is created; 0 once the cold start has been reported. */
    public void setColdStartTime(long time) {
        coldStartTime = time;
    }

    public long getColdStartTime() {
        return coldStartTime;
    }

    public void resetColdStartTime() {
        coldStartTime = 0;
    }

    public void recordColdStart(long duration) {
        coldStartDuration = duration;
    }

    public void reportColdStart() {
        report("cold", coldStartDuration);
    }

    public void recordWarmStart(long duration, long startTime) {
        report("warm", duration);
    }

    private static void report(String type, long duration) {
        Map<String, Object> data = new HashMap<>();
        data.put("app.start.type", type);
        data.put("app.start.duration_ms", duration / 1000 / 1000);
        EventReporter.record(EVENT_NAME, data, duration);
    }
}
