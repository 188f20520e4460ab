/*
 * Collects every span passed to any instance in one static, thread-safe list that callers read as
 * a copy and empty with clearExportedSpans. Flush and shutdown do nothing. create stores its
 * callback in a static field, replacing the one from any earlier call.
 */
package com.alibabacloud.rum.android.sdk.export;

import com.alibabacloud.rum.android.sdk.exporter.OtlpHttpSpanExporter;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemorySpanExporter implements SpanExporter {

    /**
     * A copy-on-write list lets export and readers run on different threads; it grows until
     * clearExportedSpans is called.
     */
    public static final List<SpanData> exportedSpans = new CopyOnWriteArrayList<>();
    public static OtlpHttpSpanExporter.ConfigCallback configCallback;

    public static MemorySpanExporter create(OtlpHttpSpanExporter.ConfigCallback configCallback) {
        MemorySpanExporter.configCallback = configCallback;
        return new MemorySpanExporter();
    }

    public static List<SpanData> getExportedSpans() {
        // Returns a copy, so later exports and the caller's changes do not affect each other.
        return new ArrayList<>(exportedSpans);
    }

    @Override
    public CompletableResultCode export(Collection<SpanData> spans) {
        exportedSpans.addAll(spans);
        return CompletableResultCode.ofSuccess();
    }

    @Override
    public CompletableResultCode flush() {
        return CompletableResultCode.ofSuccess();
    }

    @Override
    public CompletableResultCode shutdown() {
        return CompletableResultCode.ofSuccess();
    }

    public static void clearExportedSpans() {
        exportedSpans.clear();
    }

}
