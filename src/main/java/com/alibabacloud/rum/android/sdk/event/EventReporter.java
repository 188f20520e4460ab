package com.alibabacloud.rum.android.sdk.event;

import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.AttributesBuilder;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.sdk.trace.SdkTracerProvider;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Records the SDK's events as spans of the tracer provider that the SDK's start set up: app starts,
 * views, network requests, custom events and crashes. Before a start nothing is recorded.
 */
public class EventReporter {

    public static final String TAG = "EventReporter";
    private static volatile SdkTracerProvider provider;
    private static volatile Tracer tracer;

    /**
     * Records through this provider from now on; a provider set by an earlier start is shut down.
     */
    public static void start(SdkTracerProvider tracerProvider) {
        SdkTracerProvider previous = provider;
        provider = tracerProvider;
        tracer = tracerProvider.get("alibabacloud-rum");
        if (previous != null) {
            previous.shutdown();
        }
    }

    public static Tracer getTracer() {
        return tracer;
    }

    /**
     * Records an event that has no duration. An error event gets the error status; flush sends it
     * at once (a crash may end the process before the next scheduled export).
     */
    public static void report(String name, Map<String, ?> data, boolean error, boolean flush) {
        long now = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        record(name, data, now, now, error);
        SdkTracerProvider current = provider;
        if (flush && current != null) {
            current.forceFlush().join(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Records an event that began durationNanos before now.
     */
    public static void record(String name, Map<String, ?> data, long durationNanos) {
        long now = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        record(name, data, now - durationNanos, now, false);
    }

    public static void record(String name, Map<String, ?> data, long startEpochNanos, long endEpochNanos, boolean error) {
        Tracer current = tracer;
        if (current == null) {
            RumLogger.debug(TAG, "RUM not started, dropped event " + name);
            return;
        }
        Span span = current.spanBuilder(name)
                .setStartTimestamp(startEpochNanos, TimeUnit.NANOSECONDS)
                .setAllAttributes(attributes(data).build())
                .startSpan();
        if (error) {
            span.setStatus(StatusCode.ERROR);
        }
        span.end(endEpochNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * The event's data with the session and user of the report.
     */
    public static AttributesBuilder attributes(Map<String, ?> data) {
        AttributesBuilder builder = io.opentelemetry.api.common.Attributes.builder();
        DeviceInfo deviceInfo = DeviceInfo.peek();
        if (deviceInfo != null) {
            builder.put("session.id", deviceInfo.getSessionId());
            if (deviceInfo.getUserName() != null) {
                builder.put("user.name", deviceInfo.getUserName());
            }
        }
        for (Map.Entry<String, ?> entry : (data == null ? Collections.<String, Object>emptyMap() : data).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long || value instanceof Integer) {
                builder.put(AttributeKey.longKey(entry.getKey()), ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                builder.put(AttributeKey.doubleKey(entry.getKey()), ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                builder.put(AttributeKey.booleanKey(entry.getKey()), (Boolean) value);
            } else if (value != null) {
                builder.put(entry.getKey(), String.valueOf(value));
            }
        }
        return builder;
    }
}
