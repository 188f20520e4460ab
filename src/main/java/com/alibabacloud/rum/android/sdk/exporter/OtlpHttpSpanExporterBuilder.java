/*
 * Collects an endpoint, headers and a callback through chained setters, and build passes them to
 * the OtlpHttpSpanExporter constructor.
 */
package com.alibabacloud.rum.android.sdk.exporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OtlpHttpSpanExporterBuilder  {
    public String endpoint;
    /**
     * build hands this same map to the exporter, so headers added after build also reach that
     * exporter.
     */
    public final Map<String, String> headers = new HashMap();
    public OtlpHttpSpanExporter.ConfigCallback callback;

    public OtlpHttpSpanExporterBuilder setEndpoint(String endpoint) {
        // A null endpoint fails here, at set time, with a NullPointerException whose message is
        // endpoint.
        Objects.requireNonNull(endpoint, "endpoint");
        this.endpoint = endpoint;
        return this;
    }
    

    public OtlpHttpSpanExporterBuilder addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }
    public OtlpHttpSpanExporterBuilder setCallback(OtlpHttpSpanExporter.ConfigCallback callback) {
        this.callback = callback;
        return this;
    }

    public OtlpHttpSpanExporter build() {
        return new OtlpHttpSpanExporter(this.endpoint, this.headers,callback);
    }
}
