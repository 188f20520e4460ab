/*
 * Gives instrumented call sites static hooks. startApp stamps the cold-start origin in the shared
 * AppStartCounter. trackOkHttpBuilder attaches one shared interceptor whose traceRequest reads the
 * tracer that EventReporter.start set, so requests made before a start pass through unrecorded.
 */
package com.alibabacloud.rum.android.sdk.track;

import android.app.Application;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.alibabacloud.rum.android.sdk.event.EventReporter;
import com.alibabacloud.rum.android.sdk.time.TimeUtils;
import com.alibabacloud.rum.android.sdk.trace.TraceInjector;
import com.alibabacloud.rum.capture.core.application.AppStartCounter;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanKind;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.api.trace.Tracer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * RUM 插桩入口：各调用点在自身逻辑之前把事件交给这里。
 * 应用创建时记下冷启动的起点；经 trackOkHttpBuilder 建的客户端，SDK 启动后每个请求记为一个 resource span，
 * 并带上 trace 头。点击与 WebView 的插桩本地构建不接入。
 */
public final class TrackInstrument {

    /**
     * One stored instance matters here. Each evaluation of a method reference may yield a new
     * object, and trackOkHttpBuilder finds an earlier add only by comparing with this instance.
     */
    private static final Interceptor TRACE_REQUEST = TrackInstrument::traceRequest;

    private TrackInstrument() {
    }

    public static void startApp(Application application) {
        // The origin is a monotonic nanoTime value, so it can only be subtracted from other
        // TimeUtils.nanoTime values. The application argument is not used.
        AppStartCounter.AppStartCounterHolder.getInstance().setColdStartTime(TimeUtils.nanoTime());
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackViewOnClick(Class<?> owner, View view) {
    }

    public static void trackViewOnTouch(View view, MotionEvent event) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static OkHttpClient trackOkHttpBuilder(OkHttpClient.Builder builder) {
        // A builder made from a tracked client holds the interceptor already.
        if (!builder.interceptors().contains(TRACE_REQUEST)) {
            builder.addInterceptor(TRACE_REQUEST);
        }
        return builder.build();
    }

    /**
     * Records the request as a client span of the started SDK, with the trace's headers on it.
     */
    public static Response traceRequest(Interceptor.Chain chain) throws IOException {
        Tracer tracer = EventReporter.getTracer();
        Request request = chain.request();
        // The tracer is read once per request. Null means the SDK has not started, and the request
        // goes on with no span.
        if (tracer == null) {
            return chain.proceed(request);
        }
        Span span = tracer.spanBuilder("resource").setSpanKind(SpanKind.CLIENT)
                .setAllAttributes(EventReporter.attributes(null).build())
                .setAttribute("http.method", request.method())
                .setAttribute("http.url", request.url().toString())
                .startSpan();
        try {
            Response response = chain.proceed(TraceInjector.inject2(request, Uri.parse(request.url().toString()), span, "tracecontext", new RequestCarrier(request)));
            span.setAttribute("http.status_code", response.code());
            return response;
        } catch (IOException | RuntimeException e) {
            span.setStatus(StatusCode.ERROR, String.valueOf(e));
            throw e;
        } finally {
            // Ending the span in finally closes it on every path. Any received response counts as
            // success, whatever its status code.
            span.end();
        }
    }

    @SuppressWarnings("unchecked")
    private static final class RequestCarrier implements TraceInjector.Carrier {
        private final Request request;

        RequestCarrier(Request request) {
            this.request = request;
        }

        @Override
        public <T> T create() {
            // Each create starts a fresh builder from the original request, so set applies headers
            // to a copy and build yields the new request.
            return (T) request.newBuilder();
        }

        @Override
        public <T> void set(T carrier, String key, String value) {
            ((Request.Builder) carrier).header(key, value);
        }

        @Override
        public <T> T build(T carrier) {
            return (T) ((Request.Builder) carrier).build();
        }
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void loadUrl(WebView webView, String url) {
    }
}
