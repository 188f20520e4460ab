/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the telemetry (RUM) service that
 * the app's RUM SDK talks to. Its config call (/RUM/config, at the RUM config host, which the start
 * harness points here) takes the SDK's gzip-compressed app and device payload; an app id that the
 * data file's "telemetry" "apps" holds gets the address to export its spans to, any other is
 * refused. The export (/rum/v1/traces) is OTLP over HTTP: each span is decoded with the OTLP
 * protobuf classes of OpenTelemetry's disk-buffering library and kept under "telemetry" "spans"
 * (name, its app, duration and attributes), the devices that asked under "telemetry" "devices".
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.contrib.disk.buffering.internal.serialization.mapping.spans.ProtoSpansDataMapper;
import io.opentelemetry.diskbuffering.proto.collector.trace.v1.ExportTraceServiceRequest;
import io.opentelemetry.sdk.trace.data.SpanData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class TelemetryCalls implements Calls {

    private final ShopBackend backend;

    TelemetryCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        try {
            switch (path) {
                case "/RUM/config":
                    return config(exchange);
                case "/rum/v1/traces":
                    return traces(exchange);
                default:
                    return null;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject telemetry() {
        return backend.data().getAsJsonObject("telemetry");
    }

    private JsonElement config(HttpExchange exchange) throws IOException {
        byte[] raw = (byte[]) exchange.getAttribute(ShopBackend.RAW_BODY);
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Br-Content-Encoding"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        JsonObject payload = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        String appId = payload.getAsJsonObject("ai").get("ai").getAsString();
        if (!telemetry().getAsJsonObject("apps").has(appId)) throw new ShopBackend.Refused(404, "unknown RUM app " + appId);
        telemetry().getAsJsonArray("devices").add(payload.get("di"));
        JsonObject config = new JsonObject();
        config.addProperty("endpoint", backend.baseUrl() + "rum/v1/traces");
        ShopBackend.send(exchange, 200, "application/json; charset=utf-8", config.toString().getBytes(StandardCharsets.UTF_8));
        return config;
    }

    private JsonElement traces(HttpExchange exchange) throws IOException {
        byte[] raw = (byte[]) exchange.getAttribute(ShopBackend.RAW_BODY);
        JsonArray kept = telemetry().getAsJsonArray("spans");
        for (SpanData span : ProtoSpansDataMapper.getInstance().fromProto(ExportTraceServiceRequest.ADAPTER.decode(raw))) {
            JsonObject out = new JsonObject();
            out.addProperty("name", span.getName());
            out.addProperty("app", span.getResource().getAttribute(AttributeKey.stringKey("app.id")));
            out.addProperty("durationMs", (span.getEndEpochNanos() - span.getStartEpochNanos()) / 1_000_000);
            out.addProperty("error", span.getStatus().getStatusCode().name().equals("ERROR"));
            JsonObject attributes = new JsonObject();
            span.getAttributes().forEach((key, value) -> attributes.addProperty(key.getKey(), String.valueOf(value)));
            out.add("attributes", attributes);
            synchronized (kept) {
                kept.add(out);
            }
        }
        ShopBackend.send(exchange, 200, "application/x-protobuf", new byte[0]);
        return new JsonObject();
    }
}
