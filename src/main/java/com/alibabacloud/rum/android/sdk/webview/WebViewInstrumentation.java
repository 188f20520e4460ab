/*
 * Hooks WebView setup so each WebView gets a JsBridge registered as a JavaScript interface, has
 * its clients wrapped in proxies, and gets a script injected as pages load. Per-WebView state
 * lives in WebViewStateRegistry. The set-client hooks create that state and record the app's
 * clients, then instrumentInitWebView replaces the recorded clients with WebViewClientProxy and
 * WebChromeClientProxy, the latter given this instance. handleProgressChanged compares progress
 * and URL with the stored values to decide when to inject. Checks and lookups go through the
 * WebViewIdentity and WebViewValidator, and cleanUpBridges releases every bridge held in the
 * registry.
 */
package com.alibabacloud.rum.android.sdk.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibabacloud.rum.android.sdk.impl.ScriptInjectorImpl;
import com.alibabacloud.rum.android.sdk.impl.WebViewIdentityImpl;
import com.alibabacloud.rum.android.sdk.impl.WebViewValidatorImpl;
import com.alibabacloud.rum.android.sdk.api.ScriptInjector;
import com.alibabacloud.rum.android.sdk.api.WebViewIdentity;
import com.alibabacloud.rum.android.sdk.api.WebViewValidator;
import com.alibabacloud.rum.android.sdk.state.WebViewState;
import com.alibabacloud.rum.android.sdk.state.WebViewStateRegistry;
import com.alibabacloud.rum.android.sdk.bridge.JsBridge;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.core.InjectionConstants;

import java.util.Map;

/**
 * WebView 插桩管理类
 */
public class WebViewInstrumentation {

    public static final String LOG_TAG = "WebView [Instrumentation]";

    public final WebViewIdentity identity;
    public final WebViewValidator validator;
    public final ScriptInjector scriptInjector;
    public final DeviceInfo deviceInfo;

    /**
     * 构造函数
     */
    public WebViewInstrumentation(DeviceInfo deviceInfo,
                                   WebViewIdentity identity,
                                   ScriptInjector scriptInjector,
                                   WebViewValidator validator) {
        // Lets callers supply each collaborator, for example different validation or injection
        // behaviour.
        this.deviceInfo = deviceInfo;
        this.identity = identity;
        this.validator = validator;
        this.scriptInjector = scriptInjector;
    }

    /**
     * 构造函数（默认实现）
     */
    public WebViewInstrumentation(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.identity = new WebViewIdentityImpl();
        // The validator and the script injector are built on this same identity object, so all
        // three use one instance.
        this.validator = new WebViewValidatorImpl(identity);
        this.scriptInjector = new ScriptInjectorImpl(identity);
    }

    /**
     * 清理 JS Bridge 资源
     */
    public void cleanUpBridges() {
        Map<String, WebViewState> all = WebViewStateRegistry.getAll();
        // Returns early when the registry gives null or an empty map. Inside the loop, null states
        // and states without a bridge are skipped.
        if (all == null || all.isEmpty()) {
            return;
        }
        for (Map.Entry<String, WebViewState> entry : all.entrySet()) {
            WebViewState state = entry.getValue();
            if (state == null) {
                continue;
            }
            JsBridge bridge = state.getBridge();
            if (bridge == null) {
                continue;
            }
            bridge.cleanUp();
        }
    }

    /**
     * 插桩 WebViewClient
     */
    public void instrumentSetWebViewClient(WebView webView, WebViewClient client) {
        if (!validator.isValid(webView)) {
            return;
        }

        String identityInfo = identity.getIdentity(webView);
        RumLogger.verbose(LOG_TAG, "<setWebViewClient> start, identity: %s", identityInfo);
        
        // getOrCreate must run first, because injectJavascriptInterface only looks up existing
        // state and does nothing when there is none.
        WebViewState state = WebViewStateRegistry.getOrCreate(webView);
        state.setWebViewClient(client);
        injectJavascriptInterface(webView);
        
        RumLogger.verbose(LOG_TAG, "<setWebViewClient> end, identity: %s", identityInfo);
    }

    /**
     * 插桩 WebChromeClient
     */
    public void instrumentSetWebChromeClient(WebView webView, WebChromeClient client) {
        if (!validator.isValid(webView)) {
            return;
        }

        String identityInfo = identity.getIdentity(webView);
        RumLogger.verbose(LOG_TAG, "<setWebChromeClient> start, identity: %s", identityInfo);
        
        WebViewState state = WebViewStateRegistry.getOrCreate(webView);
        // The chrome client is recorded the same way as the web client above, so either hook alone
        // is enough to create the state.
        state.setWebChromeClient(client);
        injectJavascriptInterface(webView);
        
        RumLogger.verbose(LOG_TAG, "<setWebChromeClient> end, identity: %s", identityInfo);
    }

    /**
     * 初始化 WebViewClient 和 WebChromeClient
     */
    public void instrumentInitWebView(WebView webView, String origin) {
        if (!validator.isValid(webView)) {
            RumLogger.warning(LOG_TAG, "<initWebView> webview is invalid");
            return;
        }

        String identityInfo = identity.getIdentity(webView);
        if (!validator.isValidIdentity(identityInfo)) {
            RumLogger.warning(LOG_TAG, "<initWebView> webview identity invalid: %s", identityInfo);
            return;
        }

        RumLogger.verbose(LOG_TAG, "<initWebView> start, identity: %s, url: %s", identityInfo, origin);
        
        // This path uses get, not getOrCreate. If neither set-client hook ran for this WebView, no
        // interface is added and no proxies are installed.
        injectJavascriptInterface(webView);
        
        WebViewState state = WebViewStateRegistry.get(webView);
        if (state != null) {
            // Wrapping is skipped when the recorded client is already a proxy. A null recorded
            // client is not an instance of the proxy, so it is wrapped too.
            if (!(state.getWebViewClient() instanceof WebViewClientProxy)) {
                webView.setWebViewClient(new WebViewClientProxy(state.getWebViewClient()));
            }
            if (!(state.getWebChromeClient() instanceof WebChromeClientProxy)) {
                webView.setWebChromeClient(new WebChromeClientProxy(this, state.getWebChromeClient()));
            }
        }
        
        RumLogger.verbose(LOG_TAG, "<initWebView> end, identity: %s", identityInfo);
    }

    /**
     * 处理进度变化
     */
    public void handleProgressChanged(WebView webView, int newProgress) {
        RumLogger.verbose(LOG_TAG, "<onProgressChanged> start");

        // Each check returns early after logging and does not touch the state, so a skipped call
        // leaves the stored progress and URL as they were.
        if (!validator.isInjectionSupported()) {
            RumLogger.warning(LOG_TAG, "<onProgressChanged> webview injection is not supported");
            return;
        }

        if (!validator.isValid(webView)) {
            RumLogger.warning(LOG_TAG, "<onProgressChanged> webview is invalid");
            return;
        }

        if (!validator.isValidProgress(newProgress)) {
            RumLogger.warning(LOG_TAG, "<onProgressChanged> invalid progress: %d", newProgress);
            return;
        }

        String identityInfo = identity.getIdentity(webView);
        if (!validator.isValidIdentity(identityInfo)) {
            RumLogger.warning(LOG_TAG, "<onProgressChanged> webview identity invalid: %s", identityInfo);
            return;
        }

        RumLogger.verbose(LOG_TAG, "<onProgressChanged> identity: %s, progress: %d", identityInfo, newProgress);

        String newUrl = identity.getOriginalUrl(webView);
        if (!validator.isValidUrl(newUrl)) {
            RumLogger.debug(LOG_TAG, "<onProgressChanged> webview original url is empty, skip inject script");
            return;
        }

        WebViewState state = WebViewStateRegistry.getOrCreate(webView);
        // The injector decides from the new and stored progress, the new and stored URL, and
        // whether a script is already in. On a repeat injection the flag is cleared first, so it
        // reads true again only after inject returns.
        if (scriptInjector.shouldInject(state.injected, newProgress, state.progress, newUrl, state.url)) {
            if (state.injected) {
                state.injected = false;
                RumLogger.verbose(LOG_TAG, "<onProgressChanged> reset injection state, newProgress: %d, state.progress: %d, newUrl: %s, state.url: %s",
                        newProgress, state.progress, newUrl, state.url);
            }
            scriptInjector.inject(webView, identityInfo);
            state.injected = true;
        }

        // These are stored after every call that passed the checks, whether or not it injected, so
        // the next call compares against this one.
        state.progress = newProgress;
        state.url = newUrl;
        RumLogger.verbose(LOG_TAG, "<onProgressChanged> end");
    }

    /**
     * 注入 JavaScript 接口
     */
    public final void injectJavascriptInterface(WebView webView) {
        WebViewState state = WebViewStateRegistry.get(webView);
        if (state == null) {
            RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> webview state is null");
            return;
        }

        String identityInfo = identity.getIdentity(webView);
        RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> start, identity: %s", identityInfo);

        // The flag is set only after addJavascriptInterface succeeds, so a failed attempt is tried
        // again on the next call.
        if (state.javascriptInterfaceAdded) {
            RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> webview has been added javascript interface. identity: %s", identityInfo);
            return;
        }

        // 启用 JavaScript（如果需要）
        if (!identity.isJavaScriptEnabled(webView)) {
            identity.setJavaScriptEnabled(webView, true);
            identity.markJavaScriptEnabled(true);
            RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> enable javascript. identity: %s", identityInfo);
        }

        try {
            JsBridge bridge = new JsBridge(deviceInfo, webView);
            // The bridge is stored before the interface is added. Even when adding fails, the
            // state holds it and cleanUpBridges will still reach it.
            state.setBridge(bridge);
            identity.addJavascriptInterface(webView, bridge, InjectionConstants.JS_INTERFACE_NAME);
            state.javascriptInterfaceAdded = true;
        } catch (Throwable e) {
            RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> add javascript interface failed. identity: %s, error: %s",
                    identityInfo, e.getMessage());
        }
        RumLogger.verbose(LOG_TAG, "<addJavascriptInterface> end, identity: %s", identityInfo);
    }
}
