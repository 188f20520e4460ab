package com.tordenix.rum.android.sdk.track;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import okhttp3.OkHttpClient;

/**
 * RUM 插桩入口：各调用点在自身逻辑之前把事件交给这里。
 * 本地构建不接入 RUM 上报，只保留调用点需要的行为（OkHttp 客户端照常构建）。
 */
public final class TrackInstrument {

    private TrackInstrument() {
    }

    public static void startApp(Application application) {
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
        return builder.build();
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void loadUrl(WebView webView, String url) {
    }
}
