/*
 * Sends gzip-compressed JSON as HTTP POST requests through one shared static OkHttp client.
 * postAsync queues the request and passes either the response text or an error string to a
 * callback. postSyncWithRetry blocks and retries with exponential backoff until it gets a 2xx, a
 * permanent client error or an interrupt. Both build their body through compressJson, which
 * serializes, gzips and wraps the JSON once. waitBeforeRetry and computeBackoffMillis set the
 * sleep between attempts and stop the attempt count from growing once a delay reaches 64 seconds.
 */
package com.alibabacloud.rum.android.sdk.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibabacloud.rum.android.sdk.exporter.OtlpHttpSpanExporter;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.jetbrains.annotations.TestOnly;

/**
 * The type Http utils.
 */
public class HttpUtils {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_HEAD = "HEAD";
    /**
     * Shared by both post methods and public and reassignable, so each post recreates it if it has
     * been set to null.
     */
    public static OkHttpClient client = createClient();

    /**
     * Builds a client with a 10 second connect timeout and a 60 second read timeout; every other
     * setting keeps the OkHttp default.
     */
    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Post async boolean.
     *
     * @param url        the url
     * @param headers    the headers
     * @param jsonObject the json object
     * @param callback   the callback
     * @return the boolean
     */
    public static boolean postAsync(String url, Map<String, String> headers, JSONObject jsonObject, OtlpHttpSpanExporter.ConfigCallback callback) {
        // The log shows the uncompressed JSON, serialized a second time apart from the body that
        // is actually sent.
        RumLogger.debug("HttpUtils", "Request body : " + JSON.toJSONString(jsonObject), new Object[0]);

        RequestBody requestBody = compressJson(jsonObject);

        // header() replaces any earlier value, and the caller's headers are applied after these,
        // so a caller entry with the same name overrides them.
        Request.Builder builder = new Request.Builder().url(url).post(requestBody)
                .header("User-Agent", "Android OkHttpClient")
                .header("Br-Content-Encoding", "gzip");

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped rather than passed to the builder.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (null == client) {
            client = createClient();
        }
        Request request = builder.build();
        Call call = client.newCall(request);

        // Returns at once; the callback methods below run later on an OkHttp worker thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RumLogger.error("HttpUtils", "Network error occurred: %s", e.getMessage());
                if (callback != null) {
                    // A network failure reports a null body and the exception's localized message
                    // as the error.
                    callback.onConfigReceived(null, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String configBody = "";
                    if (response.body() != null) {
                        // string() reads the whole body into memory and closes it.
                        configBody = response.body().string();
                    }
                    RumLogger.debug("HttpUtils", "config body: %s", configBody);

                    if (callback != null) {
                        callback.onConfigReceived(configBody, null);
                    }
                } else {
                    RumLogger.warning("HttpUtils", "The request was not successful. Status code: %d", response.code());
                    response.close();

                    if (callback != null) {
                        // The error string is the bare status code, for example "503".
                        callback.onConfigReceived(null, String.valueOf(response.code()));
                    }
                }
            }
        });
        // Always true, since it only means the request was queued, not that it succeeded.
        return true;
    }

    /**
     * Post sync with retry boolean.
     *
     * @param url        the url
     * @param headers    the headers
     * @param jsonObject the json object
     * @return the boolean
     */
    public static boolean postSyncWithRetry(String url, Map<String, String> headers, JSONObject jsonObject) {
        RequestBody body = compressJson(jsonObject);
        RumLogger.debug("HttpUtils", "Request body : " + JSON.toJSONString(jsonObject), new Object[0]);

        Request.Builder builder = new Request.Builder().url(url).post(body)
                .header("User-Agent", "Android OkHttpClient")
                .header("Content-Encoding", "gzip");

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }

        if (client == null) {
            client = createClient();
        }
        // Loops until a 2xx response and has no attempt limit, blocking the caller in between. A
        // permanent client error (4xx but 408 and 429) or an interrupt ends it with false.
        int attempt = 0;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // The request is rebuilt for every attempt from the same builder; this works
                // because the body writes the same byte array each time.
                Request request = builder.build();
                Call call = client.newCall(request);
                // try-with-resources closes each response before the next attempt or the return.
                try (Response response = FirebasePerfOkHttpClient.execute(call)) {
                    if (response.isSuccessful()) {
                        return true;
                    } else if (response.code() >= 400 && response.code() < 500 && response.code() != 408 && response.code() != 429) {
                        return false;
                    } else {
                        // Reached for 5xx, 408 and 429 responses; the updated attempt count sets
                        // the next delay.
                        attempt = waitBeforeRetry(attempt, response.message());
                    }
                }
            } catch (IOException e) {
                // Network failures such as timeouts are retried the same way as retryable status
                // codes.
                attempt = waitBeforeRetry(attempt, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Sleeps for the backoff of the given attempt, then returns the attempt to use next. Trace:
     * attempt 5 gives 32000 to 38400 ms, below 64000, so 6 is returned; attempt 6 gives at least
     * 64000 ms, so 6 is returned again and every later delay stays between 64000 and 76800 ms.
     */
    public static int waitBeforeRetry(int attempt, String errorMessage) {
        long backoffDelay = computeBackoffMillis(attempt);
        try {
            Thread.sleep(backoffDelay);
        } catch (InterruptedException threadException) {
            // Restores the interrupt flag cleared by sleep so the while condition in
            // postSyncWithRetry sees it and stops the loop.
            Thread.currentThread().interrupt();
        }
        RumLogger.warning("HttpUtils", "doHttpPostWithRetry error occurred, retrying " +
                " after " + backoffDelay + "ms, " + errorMessage, new Object[0]);
        if (backoffDelay < 64000) {
            attempt++;
        }
        return attempt;
    }

    /**
     * Returns null when the JSON object is null or compression throws.
     */
    public static RequestBody compressJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The gzip stream must be closed before toByteArray so its trailer is in the
                // buffer.
                try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                    gzipOutputStream.write(JSON.toJSONString(jsonObject).getBytes());
                }
                byte[] data = outputStream.toByteArray();
                // The body holds a finished byte array, so it can be written more than once. Its
                // content type stays JSON; the compression is signalled only by the encoding
                // header each caller adds.
                return new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.get("application/json; charset=utf-8");
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        sink.write(data);
                    }
                };
            } catch (Exception e) {
                // Any exception is logged and falls through to the null return.
                RumLogger.error("HttpUtils", "Error compressing request body: " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Build request body request body.
     *
     * @param jsonObject the json object
     * @return the request body
     */
    @TestOnly
    public static RequestBody buildRequestBody(JSONObject jsonObject) {
        // Exposes compressJson under another name for tests.
        return compressJson(jsonObject);
    }

    /**
     * Exponential backoff in milliseconds with up to 20% random jitter.
     */
    public static long computeBackoffMillis(int retries) {
        // 1000 * 2^retries, for example 3 retries gives 8000 ms.
        long backoffMillis = (long) (1000 * Math.pow(2, retries));
        // Math.random is below 1, so the jitter is under 20 percent: for 8000 ms it is 0 to 1599
        // ms.
        long jitter = (long) (backoffMillis * 0.2 * Math.random());
        return backoffMillis + jitter;
    }

}
