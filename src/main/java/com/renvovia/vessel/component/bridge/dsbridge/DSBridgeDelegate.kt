package com.renvovia.vessel.component.bridge.dsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.vessel.bridge.BridgeCallback
import app.vessel.bridge.BridgeMessage
import app.vessel.bridge.BridgeTask
import bridge.JsCallback
import com.renvovia.android.library.bee.runner.DispatchRunnable
import org.json.JSONObject
import vessel.bridge.BridgeHolder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * The page side of the bridge is the page's dsbridge script: it calls [call] through the
 * "_dsbridge" JavaScript interface, and native code calls the page's handlers with [callHandler].
 * Calls to the page wait in [pendingCalls] until the page reports it is ready (_dsb.dsinit).
 */
class DSBridgeDelegate(val context: Context, val jsBridge: BridgeHolder) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val interfaces = ArrayList<Any>()
    private var lastCallbackId = 0

    /** Callbacks of native calls to the page, by call id, until the page answers them. */
    val callbacks = HashMap<Int, JsCallback>()

    /** Calls to the page made before it was ready; null once it is. */
    var pendingCalls: ArrayList<BridgeMessage>? = ArrayList()

    init {
        jsBridge.container.webView.addJavascriptInterface(this, INTERFACE_NAME)
    }

    fun addInterfaces(objects: List<Any>) {
        interfaces.addAll(objects)
    }

    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    fun destroyAllCallbacks() {
        callbacks.clear()
    }

    /** Calls the page's handler [method] with [args]; [callback] gets what it returns. */
    fun callHandler(method: String, args: Array<out Any?>?, callback: JsCallback?) {
        val id = ++lastCallbackId
        if (callback != null) {
            callbacks[id] = callback
        }
        val values = (args ?: emptyArray()).map { it ?: JSONObject.NULL }.toTypedArray()
        val message = BridgeMessage(method, id, *values)
        val pending = pendingCalls
        if (pending != null) {
            pending.add(message)
        } else {
            dispatch(message)
        }
    }

    private fun dispatch(message: BridgeMessage) {
        evaluate("window._handleMessageFromNative($message)")
    }

    private fun evaluate(script: String) {
        mainHandler.post(DispatchRunnable(17, this, script))
    }

    /**
     * Entry point of every page call. argStr is a JSON object whose "data" is the argument and
     * whose "_dscbstub", when present, names the page function that takes an asynchronous answer.
     */
    @JavascriptInterface
    fun call(methodName: String, argStr: String?): String {
        val args = try {
            JSONObject(argStr ?: "{}")
        } catch (e: Exception) {
            return result(-1, "invalid arguments")
        }
        val data = if (args.has("data")) args.get("data") else null
        when (methodName) {
            "_dsb.dsinit" -> {
                runOnMainThread {
                    val pending = pendingCalls
                    pendingCalls = null
                    pending?.forEach { dispatch(it) }
                }
                return result(0, null)
            }
            "_dsb.returnValue" -> {
                if (data is JSONObject) mainHandler.post(DispatchRunnable(data, this))
                return result(0, null)
            }
            "_dsb.closePage" -> {
                runOnMainThread(BridgeTask(this, 1))
                return result(0, null)
            }
            "_dsb.hasNativeMethod" -> {
                val name = (data as? JSONObject)?.optString("name") ?: ""
                return result(0, findAsync(name) != null || findSync(name) != null)
            }
        }
        val name = methodName.substringAfterLast('.')
        val callbackName = args.optString("_dscbstub").takeIf { it.isNotEmpty() }
        try {
            val async = findAsync(name)
            if (async != null) {
                async.second.invoke(async.first, data, AnswerCallback(callbackName))
                return result(0, null)
            }
            val sync = findSync(name) ?: return result(-1, "no method $methodName")
            val value = if (sync.second.parameterTypes.isEmpty()) {
                sync.second.invoke(sync.first)
            } else {
                sync.second.invoke(sync.first, data)
            }
            return result(0, value)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            return result(-1, e.targetException.toString())
        }
    }

    /** A method that takes the page's answer channel, among the registered objects' bridge methods. */
    private fun findAsync(name: String): Pair<Any, Method>? = find(name) {
        it.parameterTypes.size == 2 && it.parameterTypes[1] == BridgeCallback::class.java
    }

    private fun findSync(name: String): Pair<Any, Method>? = find(name) { it.parameterTypes.size <= 1 }

    /** As dsbridge does: the page reaches the methods of each object that bear @JavascriptInterface. */
    private fun find(name: String, shape: (Method) -> Boolean): Pair<Any, Method>? {
        for (target in interfaces) {
            val method = target.javaClass.methods.firstOrNull {
                it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) && shape(it)
            }
            if (method != null) return target to method
        }
        return null
    }

    private fun result(code: Int, data: Any?): String =
        JSONObject().put("code", code).put("data", data ?: "").toString()

    /** Sends a native method's answer to the page function the call named. */
    private inner class AnswerCallback(private val callbackName: String?) : BridgeCallback {
        override fun complete(value: Any?) {
            val name = callbackName ?: return
            evaluate("try{$name(${result(0, value)}.data);delete window.$name;}catch(e){}")
        }
    }

    companion object {
        const val INTERFACE_NAME = "_dsbridge"
    }
}
