/*
 * Exports by posting a JSON object of app and device fields to the configured endpoint with the
 * configured headers through HttpUtils.postAsync. fillPayload builds that object from DeviceInfo
 * and OsProfile, and the call's boolean outcome becomes a success or failure result. The
 * ConfigCallback given at construction is passed to postAsync. onResponse hands the same callback
 * either the response body or an error message and logs the HTTP outcome, while onException logs
 * and fails its result. shutdown only guards against repeated calls with an atomic flag, and flush
 * does no work. Static helpers build multi-valued header maps and pick an HttpSenderProvider found
 * through ServiceLoader.
 */
package com.alibabacloud.rum.android.sdk.exporter;

import com.alibaba.fastjson.JSONObject;

import io.opentelemetry.api.internal.ConfigUtil;
import io.opentelemetry.exporter.internal.FailedExportException;
import io.opentelemetry.exporter.internal.TlsConfigHelper;
import io.opentelemetry.exporter.internal.compression.Compressor;
import io.opentelemetry.exporter.internal.http.HttpExporterBuilder;
import io.opentelemetry.exporter.internal.http.HttpSender;
import io.opentelemetry.exporter.internal.http.HttpSenderProvider;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.common.export.ProxyOptions;
import io.opentelemetry.sdk.common.export.RetryPolicy;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import com.alibabacloud.rum.android.sdk.export.HttpUtils;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.device.OsProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OtlpHttpSpanExporter implements SpanExporter {
    public static final String LOG_TAG = "CustomOtlpHttpSpanExporter";
    public static final long DEFAULT_TIMEOUT_SECONDS = 10;
    public static final long DEFAULT_DEADLINE_SECONDS = 10;
    public String endpoint;
    public Map<String, String> headers = new HashMap<>();
    /**
     * Both defaults are 10 seconds held as nanoseconds, that is 10,000,000,000.
     */
    public long timeoutNanos = TimeUnit.SECONDS.toNanos(DEFAULT_TIMEOUT_SECONDS);
    public long deadlineNanos = TimeUnit.SECONDS.toNanos(DEFAULT_DEADLINE_SECONDS);
    public boolean enabled = false;
    public Supplier<Map<String, String>> headersSupplier = Collections::emptyMap;
    @Nullable public ExecutorService executor;
    
    public TlsConfigHelper tlsConfigHelper = new TlsConfigHelper();
    @Nullable public RetryPolicy retryPolicy = RetryPolicy.getDefault();

    @Nullable public Compressor compressor;

    @Nullable public ProxyOptions proxyOptions;
    /**
     * Flipped from false to true by the first shutdown() call and never reset.
     */
    public final AtomicBoolean shutdownRequested;

    /**
     * Keeps the header map instance it is given rather than a copy, so the caller and this
     * exporter see the same entries.
     */
    public OtlpHttpSpanExporter(String endpoint, Map<String, String> headers, ConfigCallback callback) {
        shutdownRequested = new AtomicBoolean();
        this.endpoint = endpoint;
        this.headers = headers;
        this.callback = callback;
        initialize();
    }
    public static OtlpHttpSpanExporterBuilder newBuilder() {
        return new OtlpHttpSpanExporterBuilder();
    }

    public final void initialize() {
    }

    /**
     * onResponse calls this with either a body and a null error, or a null body and an error
     * message.
     */
    public interface ConfigCallback {
        /**
         * 回调
         */
        void onConfigReceived(String body, String errorMsg);
    }

    public ConfigCallback callback;
 
    @Override
    public CompletableResultCode export(@NotNull Collection<SpanData> spans) {
        JSONObject resultObj = new JSONObject();
        fillPayload(resultObj);
        if (HttpUtils.postAsync(endpoint,headers,resultObj,callback))
        {
            return CompletableResultCode.ofSuccess();
        }
        return CompletableResultCode.ofFailure();
    }
  


    @Override
    public CompletableResultCode flush() {
        return CompletableResultCode.ofSuccess();
    }

    @Override
    public CompletableResultCode shutdown() {
        // compareAndSet lets exactly one caller change false to true. Every later call logs and
        // returns success at once, and the first call also returns success.
        if (!shutdownRequested.compareAndSet(false, true)) {
          RumLogger.info("CustomOtlpHttpSpanExporter", "Calling shutdown() multiple times.");
          return CompletableResultCode.ofSuccess();
        }

        return CompletableResultCode.ofSuccess();
      }


    /**
     * Replaces any values already stored for key with a one-element list.
     */
    public static void putHeader(Map<String, List<String>> headers,String key,String value)
    {
        headers.put(key,Collections.singletonList(value));
    }
    
    public static void mergeHeader(Map<String, List<String>> headers,String key,String value)
    {
        // When key is absent, the singleton list is stored. When key is present, concatLists puts
        // value after the existing values, so ["a"] merged with "b" gives ["a","b"].
        headers.merge(key, Collections.singletonList(value), OtlpHttpSpanExporter::concatLists);
    }
    public static List<String> concatLists(List<String> a, List<String> b) {
        // Copies a into a new list, so neither input, such as an immutable singleton list, is
        // changed.
        List<String> result = new ArrayList(a);
        result.addAll(b);
        return result;
    }
    /**
     * Writes two nested objects into resultObj under the keys ai and di, plus a string under v.
     * App id, version and name come from DeviceInfo, and device id and OS version come from an
     * OsProfile built on the DeviceInfo context.
     */
    public final void fillPayload(JSONObject resultObj) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        JSONObject jsonObjectAi = new JSONObject();
        jsonObjectAi.put("ae",0);
        jsonObjectAi.put("ai",deviceInfo.getAppId());
        jsonObjectAi.put("av", deviceInfo.getAppVersion());
        jsonObjectAi.put("an", deviceInfo.getAppName());
        resultObj.put("ai", jsonObjectAi);
        OsProfile osProfile =  OsProfile.of(deviceInfo.getContext());
        JSONObject jsonObjectDi = new JSONObject();
        jsonObjectDi.put("di",osProfile.getDevice().getDeviceId());
        jsonObjectDi.put("a","user");
        jsonObjectDi.put("omv",osProfile.getDevice().getOsVersion());
        jsonObjectDi.put("ot",1);
        double ram_size = 1024.0;
        jsonObjectDi.put("ram",ram_size);
        jsonObjectDi.put("rom",ram_size);
        jsonObjectDi.put("l","zh-Hans-CN");
        jsonObjectDi.put("ds","1170*2532");
        resultObj.put("di",jsonObjectDi);
        resultObj.put("v","0.0.0.99-SNAPSHOT");
    }
  
    /**
     * A 2xx status passes the body to the callback with a null error. If reading the body throws
     * IOException, the callback gets a null body and the exception message. Any other status gives
     * the callback a null body and the status message.
     */
    public  void onResponse(CompletableResultCode result, int numItems, HttpSender.Response response) {
        int statusCode = response.statusCode();
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // new String(byte[]) decodes with the platform default charset.
                String cc =  new String(response.responseBody());
                RumLogger.info(LOG_TAG, "config body: %s", cc);
                if (callback != null) {
                    callback.onConfigReceived(cc, null);
                }
              } catch (IOException e) {
                RumLogger.error(LOG_TAG, "config body failed, %s", e.getMessage());
                if (callback != null) {
                    callback.onConfigReceived(null, e.getLocalizedMessage());
                }
              }
        } else {
            // Request was received but not successful
            RumLogger.warning(LOG_TAG,"The request was not successful. Status code: %d", statusCode);
            if (callback != null) {
                callback.onConfigReceived(null, response.statusMessage());
            }
        }
    }

    /**
     * Marks result failed with a FailedExportException that wraps error. The callback is not
     * called on this path.
     */
    public void onException(CompletableResultCode result, int numItems, Throwable error) {
        // Error occurred before a response was received
       RumLogger.warning(LOG_TAG,"The request could not be executed. Full error message: %s", error.getMessage());
result.failExceptionally(FailedExportException.httpFailedExceptionally(error));
    }
    /**
     * Supplied headers are put first, then each builder header is merged after them. A key present
     * in both ends up with both values in that order: supplied X=1 and header X=2 give X=[1,2]. A
     * null supplier result is skipped.
     */
    private Map buildHeaders () {
        Map<String, List<String>> result = new HashMap<>();

        Map<String, String>
                suppliedHeaders = headersSupplier.get();
        if (suppliedHeaders != null) {
            suppliedHeaders.forEach((key, value) -> putHeader(result, key, value));
        }

        // Headers specified directly on the builder are merged into the supplied headers
        headers.forEach((key, value) -> mergeHeader(result, key, value));

        return result;
    }
    /**
     * Collects every provider ServiceLoader finds, keyed by class name, so the same class found
     * twice counts once. With none found it throws, and with exactly one it returns that one. With
     * several, it uses the class named under the HttpSenderProvider config key, and throws if that
     * name matches none of them.
     */
    public static HttpSenderProvider loadSenderProvider() {
        Map<String, HttpSenderProvider> availableProviders = new HashMap<>();
        for (HttpSenderProvider httpSenderProvider :
                ServiceLoader.load(
                        HttpSenderProvider.class, HttpExporterBuilder.class.getClassLoader())) {
            availableProviders.put(httpSenderProvider.getClass().getName(), httpSenderProvider);
        }

        if (availableProviders.isEmpty()) {
            throw new IllegalStateException(
                    "No HttpSenderProvider found on classpath. Please add dependency on opentelemetry-exporter-sender-okhttp or opentelemetry-exporter-sender-jdk");
        }

        if (availableProviders.size() == 1) {
            return availableProviders.values().stream().findFirst().get();
        }

        String specifiedProvider = ConfigUtil.getString(
                "io.opentelemetry.exporter.internal.http.HttpSenderProvider", "");

        if (specifiedProvider.isEmpty()) {
            RumLogger.warning(LOG_TAG,
                    "Multiple HttpSenderProvider found. Please include only one, or specify preference setting io.opentelemetry.exporter.internal.http.HttpSenderProvider to the FQCN of the preferred provider.");
            // HashMap iteration order is unspecified, so this fallback returns no particular
            // provider.
            return availableProviders.values().stream().findFirst().get();
        }

        if (!availableProviders.containsKey(specifiedProvider)) {
            throw new IllegalStateException(
                    "No HttpSenderProvider matched configured io.opentelemetry.exporter.internal.http.HttpSenderProvider: "
                            + specifiedProvider);
        }
        return availableProviders.get(specifiedProvider);
    }

}
