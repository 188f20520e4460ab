package com.renvovia.business.jsbridge

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.camera.camera2.internal.h2_2
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.start.AppStarter
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The page's side of the web container, which Robolectric's WebView can't run: what the page's
 * dsbridge script does, each a short call into the bridge (the container's "_dsbridge" JavaScript
 * interface), and the answers that the bridge hands back to the page's callbacks.
 */
class BridgePage(val activity: CommonWebContainerActivity) {

    val webView: WebView = (activity.engine as h2_2).webView
    private val shadow = shadowOf(webView)
    val bridge = shadow.getJavascriptInterface(DSBridgeDelegate.INTERFACE_NAME) as DSBridgeDelegate
    private var calls = 0

    /** The page's call of method with its arguments (JSON), as the WebView makes it: what it returns. */
    fun call(method: String, args: String = "{}"): JSONObject = JSONObject(onJavaBridgeThread { bridge.call(method, args) })

    /** Calls method with data and returns the name of the page callback that takes its answer. */
    fun send(method: String, data: String = "{}"): String {
        val callback = "cb" + ++calls
        val sent = call(method, """{"data":$data,"_dscbstub":"$callback"}""")
        if (sent.getInt("code") != 0) fail("$method: $sent")
        return callback
    }

    /** Runs a page's call where a WebView runs it: on its JavaBridge thread, not the main thread. */
    fun <T> onJavaBridgeThread(call: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread({ result = runCatching(call) }, "JavaBridge")
        thread.start()
        while (thread.isAlive) settle()
        return result!!.getOrThrow()
    }

    /** The answer handed to callback, once the app has given it. */
    fun answerText(callback: String): String {
        repeat(200) {
            settle()
            val script = shadow.lastEvaluatedJavascript.orEmpty()
            if (script.startsWith("try{$callback(")) {
                return JSONObject(script.substringAfter("$callback(").substringBefore(".data);")).getString("data")
            }
        }
        throw AssertionError("no answer to $callback; last script: " + shadow.lastEvaluatedJavascript)
    }

    /** The call's Result (success and resultData) handed to callback. */
    fun answer(callback: String): JSONObject = JSONObject(answerText(callback))

    fun ask(method: String, data: String = "{}"): JSONObject = answer(send(method, data))

    /** Runs the main looper and gives the app's worker threads (and the backend) a moment. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** Opens the web container on a page of the backend, through the app's router. */
        fun open(path: String): BridgePage {
            val screen: Activity = AppStarter.open("vessel/vessel_common_container?vessel_url={base}/$path")
            return BridgePage(screen as CommonWebContainerActivity)
        }
    }
}
