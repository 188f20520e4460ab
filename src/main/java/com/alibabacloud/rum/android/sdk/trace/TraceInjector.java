/*
 * Adds trace headers for an outgoing HTTP request to a carrier that is built through the Carrier
 * callbacks. inject2 picks a propagator and injects the span's context. It then adds a tracestate
 * entry with the SDK platform, version and app id, and builds the result.
 */
package com.alibabacloud.rum.android.sdk.trace;

import android.net.Uri;

import com.alibabacloud.rum.android.sdk.device.DeviceInfo;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.propagation.TextMapPropagator;

public class TraceInjector {

    public static final String TAG = "TraceInjector";

    /**
     * Implemented per HTTP library: create is called once, set once per header, and build last to
     * produce the object inject2 returns.
     */
    public interface Carrier {

        <T> T create();

        <T> void set(T carrier, String key, String value);

        <T> T build(T carrier);

    }

    @SuppressWarnings("unchecked")
    public static <T> T inject2(T carrier, Uri uri, Span span, String propagatorType, Carrier httpCarrierFactory) {
        Context context = Context.current().with(Span.wrap(span.getSpanContext()));
        Object textMap = httpCarrierFactory.create();
        TextMapPropagator textMapPropagator;
        // A null propagatorType throws NullPointerException here; any value other than the single
        // listed case uses the W3C trace context propagator.
        switch (propagatorType) {
            case "":
                textMapPropagator = B3Propagator.create(uri.toString(), uri.getHost(), uri.getPort());
                break;
            default:
                textMapPropagator = W3CTraceContextPropagator.getInstance();
                break;
        }
        textMapPropagator.inject(context, textMap,
                (textMapCarrier, key, value) -> httpCarrierFactory.set(textMapCarrier, key, value));
        String arms = "alibabacloud_rum=Android/0.0.0.99-SNAPSHOT/" + DeviceInfo.getInstance().getAppId() + "_APK";
        httpCarrierFactory.set(textMap, "tracestate", arms);
        return (T) httpCarrierFactory.build(textMap);
    }

}
