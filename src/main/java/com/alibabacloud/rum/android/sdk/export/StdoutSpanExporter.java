/*
 * Writes every span it receives to the log as a readable multi-line block, with one RumLogger.info
 * call per span. Each block lists the name, trace and span ids, kind, parent id, start time and
 * duration, then the resource attributes, span attributes and events, each inside braces. The
 * three append helpers each write one "key: value" line, differing only in indentation. export
 * always reports success, and flush and shutdown do nothing because nothing is buffered.
 */
package com.alibabacloud.rum.android.sdk.export;

import com.alibabacloud.rum.android.sdk.logging.RumLogger;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.data.EventData;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.Collection;
import java.util.List;

public class StdoutSpanExporter implements SpanExporter {

    public static final String TAG = "AlibabaCloudStdoutSpanExporter";

    public static final String LINE_SEPARATOR = "\r\n";

    public static StdoutSpanExporter create() {
        return new StdoutSpanExporter();
    }

    @Override
    public CompletableResultCode export(Collection<SpanData> spans) {
        // Each span gets its own builder and log call; an empty collection logs nothing.
        for (SpanData span : spans) {
            StringBuilder stringBuilder = new StringBuilder();
            // A leading line break starts the block on its own line in the log.
            stringBuilder.append("").append("\r\n");
            stringBuilder.append("__________________").append("\r\n");
            stringBuilder.append("Span ").append(span.getName()).append("\r\n");
            stringBuilder.append("TraceId: ").append(span.getTraceId()).append("\r\n");
            stringBuilder.append("SpanId: ").append(span.getSpanId()).append("\r\n");
            stringBuilder.append("Span Kind: ").append(span.getKind().name()).append("\r\n");
            stringBuilder.append("ParentSpanId: ").append(span.getParentSpanId()).append("\r\n");
            // Raw epoch nanoseconds, not a formatted time.
            stringBuilder.append("Start: ").append(span.getStartEpochNanos()).append("\r\n");
            // Nanoseconds divided by 1000 give microseconds, truncated: 2,500,900 ns prints as
            // 2500.
            stringBuilder.append("Duration: ").append((span.getEndEpochNanos() - span.getStartEpochNanos()) / 1000).append("\r\n");
            Attributes resourceAttributes = span.getResource().getAttributes();
            stringBuilder.append("Resource: {").append("\r\n");
            if (resourceAttributes != null) {
                resourceAttributes.forEach((key, value) -> appendAttributeLine(stringBuilder, key, value));
            }
            stringBuilder.append("}").append("\r\n");
            Attributes spanAttributes = span.getAttributes();
            stringBuilder.append("Attributes: {").append("\r\n");
            if (spanAttributes != null) {
                spanAttributes.forEach((key, value) -> appendAttribute(stringBuilder, key, value));
            }
            stringBuilder.append("}").append("\r\n");
            List<EventData> events = span.getEvents();
            stringBuilder.append("Events: {").append("\r\n");
            // Each event name is indented 4 spaces, and its attributes are indented 20 spaces by
            // appendIndentedAttribute.
            for (EventData event : events) {
                stringBuilder.append("    ").append(event.getName()).append("\r\n");
                stringBuilder.append("    Time: ").append(event.getEpochNanos()).append("\r\n");
                Attributes eventAttributes = event.getAttributes();
                stringBuilder.append("    Attributes: {").append("\r\n");
                if (eventAttributes != null) {
                    eventAttributes.forEach((key, value) -> appendIndentedAttribute(stringBuilder, key, value));
                }
                stringBuilder.append("    }").append("\r\n");
            }
            stringBuilder.append("}").append("\r\n");
            stringBuilder.append("------------------").append("\r\n");
            RumLogger.info(TAG, stringBuilder.toString());
        }
        // Success is returned even if no span was logged.
        return CompletableResultCode.ofSuccess();
    }

    /**
     * append(Object) uses String.valueOf, so a null value prints as "null" and lists print through
     * toString.
     */
    public static void appendIndentedAttribute(StringBuilder stringBuilder, AttributeKey key, Object value) {
        stringBuilder.append("                    ").append(key.getKey()).append(": ").append(value).append("\r\n");
    }

    /**
     * Produces the same 4-space line as appendAttributeLine; this one is used for span attributes.
     */
    public static void appendAttribute(StringBuilder stringBuilder, AttributeKey key, Object value) {
        stringBuilder.append("    ").append(key.getKey()).append(": ").append(value).append("\r\n");
    }

    /**
     * Used for resource attributes.
     */
    public static void appendAttributeLine(StringBuilder stringBuilder, AttributeKey key, Object value) {
        stringBuilder.append("    ").append(key.getKey()).append(": ").append(value).append("\r\n");
    }

    @Override
    public CompletableResultCode flush() {
        return CompletableResultCode.ofSuccess();
    }

    @Override
    public CompletableResultCode shutdown() {
        return CompletableResultCode.ofSuccess();
    }
}
