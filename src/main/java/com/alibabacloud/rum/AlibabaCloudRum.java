/*
 * Sets up real-user monitoring on OpenTelemetry and offers static calls for user data, custom
 * events and custom exceptions. withAppID stores the app id in a shared static field and returns a
 * Builder, whose start must run afterwards because the options, device info and resource all read
 * that field. start routes spans through a SpanRouterProcessor with two keyed processors sharing
 * one UploadExporter, which keeps spans in memory until onConfigReceived names an endpoint. It
 * also connects activity lifecycle tracing, native crash capture and a default uncaught exception
 * handler to the same EventReporter.
 */
package com.alibabacloud.rum;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibabacloud.rum.android.sdk.config.RumOptions;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.event.EventReporter;
import com.alibabacloud.rum.android.sdk.export.MemorySpanExporter;
import com.alibabacloud.rum.android.sdk.exporter.OtlpHttpSpanExporter;
import com.alibabacloud.rum.android.sdk.exporter.SpanRouterProcessor;
import com.alibabacloud.rum.android.sdk.lifecycle.LifeCycleTraceCallback;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.alibabacloud.rum.capture.nativecrash.CaptureNativeCrashService;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * RUM SDK 入口。start 建立 OpenTelemetry 的 tracer：config span 经 config 处理器向配置地址取配置，
 * 其余 span（启动、页面、网络、自定义事件、崩溃）经上报处理器导出到配置给出的 OTLP 地址；
 * 配置到达前先留在内存中。
 */
public final class AlibabaCloudRum {

    public static final String TAG = "AlibabaCloudRum";
    /**
     * Written by withAppID and read by start; volatile so a start on another thread sees the id.
     * Without withAppID the id is null and app.id becomes the string "null".
     */
    private static volatile String appId;

    private AlibabaCloudRum() {
    }

    /**
     * The id is static rather than held by the Builder, so each call replaces it for every Builder
     * already made.
     */
    public static Builder withAppID(String id) {
        appId = id;
        return new Builder();
    }

    public static void setUserName(String name) {
        DeviceInfo.userName = name;
    }

    public static void setUserExtraInfo(Map<String, ?> extraInfo) {
        DeviceInfo.userTags = extraInfo;
    }

    public static void setCustomEvent(String name, String group, String snapshots, double value, Map<String, ?> attributes) {
        // The attributes are copied, a null map counting as empty, and the four event keys
        // overwrite any attribute of the same name: {event.name: x, page: home} with name "buy"
        // ends as {event.name: buy, page: home, ...}.
        Map<String, Object> data = new HashMap<>(attributes == null ? Collections.emptyMap() : attributes);
        data.put("event.name", name);
        data.put("event.group", group);
        data.put("event.snapshots", snapshots);
        data.put("event.value", value);
        EventReporter.report("custom_event", data, false, false);
    }

    public static void setCustomException(String type, String name, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("exception.type", type);
        data.put("exception.name", name);
        data.put("exception.message", message);
        EventReporter.report("exception", data, true, false);
    }

    /**
     * Holds only the config address; the app id stays in the static field.
     */
    public static final class Builder {

        private String configAddress;

        public Builder withConfigAddress(String address) {
            configAddress = address;
            return this;
        }

        public void start(Context context) {
            // The cast expects getApplicationContext to return the Application, so any Context of
            // the app can be passed.
            Application application = (Application) context.getApplicationContext();
            RumOptions options = new RumOptions(appId, configAddress);
            DeviceInfo.init(application, appId);
            // One UploadExporter serves both processors. It is the config exporter's callback, so
            // the config answer reaches it, and it is the batch processor's exporter, so it
            // decides where upload spans go.
            UploadExporter upload = new UploadExporter();
            SpanRouterProcessor router = new SpanRouterProcessor();
            // Each config span is exported to the config address as soon as it ends.
            router.registerProcessor(SpanRouterProcessor.CONFIG_PROCESSOR_KEY, SimpleSpanProcessor.create(
                    OtlpHttpSpanExporter.newBuilder().setEndpoint(configAddress).setCallback(upload).build()));
            // Upload spans are batched and handed to the UploadExporter on a one-second schedule.
            router.registerProcessor(SpanRouterProcessor.UPLOAD_PROCESSOR_KEY,
                    BatchSpanProcessor.builder(upload).setScheduleDelay(Duration.ofSeconds(1)).build());
            // Adds service.name (the package name) and app.id to the default resource, so every
            // span carries both.
            Resource resource = Resource.getDefault().merge(Resource.create(Attributes.builder()
                    .put("service.name", application.getPackageName()).put("app.id", String.valueOf(appId)).build()));
            EventReporter.start(SdkTracerProvider.builder().setResource(resource).addSpanProcessor(router).build());
            // The config span asks for the config, which says where the other spans go.
            EventReporter.report(SpanRouterProcessor.CONFIG_SPAN_NAME, null, false, false);

            LifeCycleTraceCallback lifeCycle = new LifeCycleTraceCallback();
            lifeCycle.onAppCreated(application);
            // Registered after onAppCreated, so only lifecycle events from this point on reach the
            // trace callback.
            application.registerActivityLifecycleCallbacks(new LifeCycleCallbacks(lifeCycle));
            CaptureNativeCrashService.create(DeviceInfo.getInstance(), new EventReporter()).install(options);
            // Runs last, so the previous handler it keeps is whatever default handler is set at
            // this point.
            captureJavaCrashes();
        }
    }

    /**
     * An uncaught exception is reported (and sent) as a crash, then handed on to the handler that was
     * there before.
     */
    static void captureJavaCrashes() {
        // Read once, at install time. A default handler set later by other code replaces this one
        // rather than being chained to it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            StringWriter stack = new StringWriter();
            // The full stack trace is rendered as text so it can be sent as one attribute.
            error.printStackTrace(new PrintWriter(stack));
            Map<String, Object> data = new HashMap<>();
            data.put("exception.type", "crash");
            data.put("exception.subtype", "java");
            data.put("exception.name", error.getClass().getName());
            data.put("exception.message", error.getMessage());
            data.put("exception.stack", stack.toString());
            data.put("thread.name", thread.getName());
            EventReporter.report("crash", data, true, true);
            // Handing the error on after the report keeps the earlier crash behaviour; with no
            // previous handler only the report is made.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /**
     * Where the upload processor's spans go: kept in memory until the config names the OTLP endpoint,
     * then exported there, the kept ones first.
     */
    static final class UploadExporter implements SpanExporter, OtlpHttpSpanExporter.ConfigCallback {

        /**
         * Keeps the spans that arrive before an endpoint is known.
         */
        private final MemorySpanExporter memory = MemorySpanExporter.create(this);
        /**
         * Null until a config names an endpoint; volatile so flush and shutdown, which take no
         * lock, see the latest exporter.
         */
        private volatile SpanExporter target;

        @Override
        public void onConfigReceived(String body, String errorMsg) {
            // A null body, a missing endpoint key or a null endpoint leaves target unchanged, so
            // spans keep collecting in memory and errorMsg is logged.
            JSONObject config = body == null ? null : JSON.parseObject(body);
            String endpoint = config == null ? null : config.getString("endpoint");
            if (endpoint == null) {
                RumLogger.warning(TAG, "no RUM config, spans stay on the device: %s", errorMsg);
                return;
            }
            // Takes the same lock as export, so no new batch is exported between setting target
            // and sending the kept spans. The kept spans therefore reach the endpoint before any
            // later ones.
            synchronized (this) {
                target = io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter.builder().setEndpoint(endpoint).build();
                target.export(MemorySpanExporter.getExportedSpans());
                MemorySpanExporter.clearExportedSpans();
            }
        }

        @Override
        public synchronized CompletableResultCode export(Collection<SpanData> spans) {
            return target == null ? memory.export(spans) : target.export(spans);
        }

        @Override
        public CompletableResultCode flush() {
            // Until an endpoint is known nothing is sent over the network, so flush and shutdown
            // report success at once.
            return target == null ? CompletableResultCode.ofSuccess() : target.flush();
        }

        @Override
        public CompletableResultCode shutdown() {
            return target == null ? CompletableResultCode.ofSuccess() : target.shutdown();
        }
    }

    /**
     * Hands the activities' lifecycle to the SDK's trace callback: each started activity is a view,
     * timed until it stops; the first start after the app's creation or a stay in the background is a
     * launch.
     */
    static final class LifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private final LifeCycleTraceCallback callback;

        LifeCycleCallbacks(LifeCycleTraceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The started activity's class name becomes both the current view name and the name of
            // its view trace.
            DeviceInfo.viewName = activity.getClass().getName();
            callback.startViewTrace(activity.getApplicationContext(), activity.getClass().getName());
            callback.onActivityStart(activity.getApplicationContext());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            callback.onActivityResume(activity.getApplicationContext());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Ends the view trace under the same class name that started it, then tells the trace
            // callback the app paused.
            callback.endViewTrace(activity.getApplicationContext(), activity.getClass().getName());
            callback.onAppPaused();
        }

        /**
         * Created, paused, save-state and destroyed events are not passed to the trace callback.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
