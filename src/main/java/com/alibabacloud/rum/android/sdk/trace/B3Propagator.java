/*
 * Writes and reads a single-header trace context for OpenTelemetry propagation. inject joins
 * several parts into one dash-separated value stored under one carrier key. Those parts are a
 * leading part chosen from the sampled flag, the Base64-encoded trace and span ids, and the
 * Base64-encoded service name, service instance, request url and host:port. extract splits that
 * value and rebuilds a remote parent SpanContext from its first three parts. The url, host and
 * port are fixed per instance, so TraceInjector creates a new propagator for each request.
 */
package com.alibabacloud.rum.android.sdk.trace;

import android.util.Base64;

import com.alibabacloud.rum.android.sdk.app.AppInfo;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanContext;
import io.opentelemetry.api.trace.TraceFlags;
import io.opentelemetry.api.trace.TraceState;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.propagation.TextMapGetter;
import io.opentelemetry.context.propagation.TextMapPropagator;
import io.opentelemetry.context.propagation.TextMapSetter;

import java.util.Collection;
import java.util.Collections;

public class B3Propagator implements TextMapPropagator {

    /**
     * Base64 output never contains '-', so splitting on it cannot cut an encoded part in two.
     */
    public static final String SEPARATOR = "-";
    public String url;
    public String host;
    public Integer port;

    public B3Propagator(String url, String host, Integer port) {
        this.url = url;
        this.host = host;
        this.port = port;
    }

    public static B3Propagator create(String url, String host, Integer port) {
        return new B3Propagator(url, host, port);
    }

    @Override
    public Collection<String> fields() {
        return Collections.emptyList();
    }

    @Override
    public <C> void inject(Context context, C carrier, TextMapSetter<C> setter) {
        SpanContext spanContext = Span.fromContext(context).getSpanContext();
        // An invalid span context, such as when the context holds no span, writes nothing to the
        // carrier.
        if (!spanContext.isValid())
            return;

        StringBuilder header = new StringBuilder();
        header.append(spanContext.isSampled() ? "" : "");
        header.append(SEPARATOR)
                .append(encode(spanContext.getTraceId()))
                .append("")
                .append(encode(spanContext.getSpanId()));

        header.append(SEPARATOR)
                .append("0");
        // The port is joined as text, so a null port gives "null", and a Uri with no explicit port
        // gives -1 after the colon.
        header.append("")
                .append(encode(AppInfo.getServiceName(DeviceInfo.getInstance().getContext())))
                .append("")
                .append(encode(AppInfo.getServiceInstance(DeviceInfo.getInstance().getContext())))
                .append("")
                .append(encode(url))
                .append("")
                .append(encode(host + ":" + port));

        setter.set(carrier, "", header.toString());
    }

    @Override
    public <C> Context extract(Context context, C carrier, TextMapGetter<C> getter) {
        String b3Header = getter.get(carrier, "");
        if (b3Header == null) {
            return context;
        }

        // A header with fewer than three parts makes the index access below throw
        // ArrayIndexOutOfBoundsException.
        String[] parts = b3Header.split(SEPARATOR);

        TraceFlags traceFlags = TraceFlags.getDefault();
        if (parts[0].equals("1")) {
            traceFlags = TraceFlags.getSampled();
        }

        return context.with(Span.wrap(SpanContext.createFromRemoteParent(
                decode(parts[1]),
                decode(parts[2]),
                traceFlags,
                TraceState.getDefault())));
    }

    public final String encode(String value) {
        if (value == null) {
            return "";
        }
        // Uses the platform default charset; NO_WRAP keeps the output on one line, for example
        // "ab" becomes "YWI=".
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    public final String decode(String encodedValue) {
        if (encodedValue == null || encodedValue.isEmpty()) {
            return "";
        }

        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encodedValue, Base64.NO_WRAP));
    }
}
