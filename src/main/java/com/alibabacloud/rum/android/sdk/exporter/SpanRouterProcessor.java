/*
 * Sends each span to one of the registered processors, chosen by span name. Spans named
 * alr-config-span go to the processor under config-processor, and all others go to the one under
 * upload-processor. Both keys must be registered before spans arrive, because a missing entry
 * fails with NullPointerException. Shutdown fans out to every registered processor and combines
 * their results.
 */
package com.alibabacloud.rum.android.sdk.exporter;

import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SpanProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class SpanRouterProcessor implements SpanProcessor {
  public static final String CONFIG_PROCESSOR_KEY = "config-processor";
  public static final String UPLOAD_PROCESSOR_KEY = "upload-processor";
  public static final String CONFIG_SPAN_NAME = "alr-config-span";
  /**
   * A ConcurrentHashMap lets processors be registered while spans are being routed. Registering an
   * existing key replaces its processor.
   */
  public final Map<String, SpanProcessor> processors = new ConcurrentHashMap<>();

  public void registerProcessor(String key, SpanProcessor processor) {
    processors.put(key, processor);
  }

  @Override
  public void onStart(Context parentContext, ReadWriteSpan span) {
    String processorKey = routeKey(span);
    SpanProcessor processor = processors.get(processorKey);
    Objects.requireNonNull(processor).onStart(parentContext, span);
  }

  @Override
  public boolean isStartRequired() {
    // Returning false tells the SDK it need not call onStart, so only the onEnd routing is
    // depended on.
    return false;
  }

  @Override
  public void onEnd(ReadableSpan span) {
    String processorKey = routeKey(span);
    SpanProcessor processor = processors.get(processorKey);
    Objects.requireNonNull(processor).onEnd(span);
  }

  @Override
  public boolean isEndRequired() {
    return true;
  }

  @Override
  public CompletableResultCode shutdown() {
    List<CompletableResultCode> results = new ArrayList<>();
    for (Map.Entry<String, SpanProcessor> entry : processors.entrySet()) {
      results.add(entry.getValue().shutdown());
    }
    // The combined code completes once every processor's shutdown completes, and it fails if any
    // of them fails.
    return CompletableResultCode.ofAll(results);
  }

  public final String routeKey(ReadableSpan span) {
    // The name must match exactly, case included. A null span name yields upload-processor,
    // because equals is called on the constant.
    if (CONFIG_SPAN_NAME.equals(span.getName())) {
      return CONFIG_PROCESSOR_KEY;
    }
    return UPLOAD_PROCESSOR_KEY;
  }
}
