/*
 * Calls export with an empty span list once a second on one static background thread until
 * stopped. startScheduler schedules the call, recreating the executor if stopScheduler shut it
 * down, and flushExporter wraps each call so a failure is only logged.
 */
package com.alibabacloud.rum.android.sdk.export;

import com.alibabacloud.rum.android.sdk.logging.RumLogger;

import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The type Read export scheduler.
 */
public class ReadExportScheduler {

    /**
     * Static and shared by all callers; startScheduler replaces it once it has been shut down.
     */
    public static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static String TAG = "ReadExportScheduler";

    public static void flushExporter(final SpanExporter spanExporter) {
        try {
            // The returned result code is ignored.
            spanExporter.export(new ArrayList<SpanData>());
        } catch (Exception e) {
            // Catching here keeps the schedule alive, since an exception escaping a
            // scheduleWithFixedDelay task cancels all later runs.
            RumLogger.error(TAG, "ReadExportScheduler error " + e.getMessage());
        }
    }

    /**
     * Start scheduler.
     *
     * @param spanExporter the span exporter
     */
    public static void startScheduler(final SpanExporter spanExporter) {
        if (spanExporter == null) {
            RumLogger.error(TAG, "SpanExporter is null, cannot start scheduler.", new Object[0]);
            return;
        }

        final Runnable scheduledTask = () -> flushExporter(spanExporter);
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Runs at once, then 1 second after each run ends. A second call without stopScheduler
        // adds another task to the same thread, so export runs twice as often.
        scheduler.scheduleWithFixedDelay(scheduledTask, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Stop scheduler.
     */
    public static void stopScheduler() {
        if (!scheduler.isShutdown()) {
            // The static executor cannot be restarted, so startScheduler creates a new one
            // after this.
            scheduler.shutdownNow();
            RumLogger.debug(TAG, "ReadExportScheduler stopped and resources released.", new Object[0]);
        }
    }
}
