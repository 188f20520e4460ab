/*
 * Holds the SDK's shared state and does its setup. init stores the context and config and keeps a
 * single ForegroundCallbacks registered on the Application, adding a BeeForegroundListener to it.
 * It then registers a Wi-Fi/cellular network callback and publishes NBClient as instance. The
 * lateinit fields must be set by init before the Java getters or flushExceptionFlows are used, or
 * they throw. gson is built on first use and shared by flow persistence.
 */
package com.renvovia.android.library.bee

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.foreground.ForegroundCallbacks
import com.renvovia.android.library.bee.runner.NBLogUploader
import network.NetworkStateCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object NBManager {

    var initialized: Boolean = false

    @get:JvmName("instance")
    lateinit var instance: NBClient
    @get:JvmName("context")
    lateinit var context: Context
    @get:JvmName("config")
    lateinit var config: NBConfig

    @JvmStatic
    fun getInstance(): NBClient = instance

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun getConfig(): NBConfig = config

    internal var commonParams: JsonObject? = null

    val gson: Gson by lazy {
        createGson()
    }

    val pendingCallbacks = mutableMapOf<Any, Any?>()

    /** Upload client classes that replace the default one, by log type (set through the tracking service). */
    val shadowClients = HashMap<String, Class<out NBLogUploader.UploadClient>>()

    fun init(ctx: Context, cfg: NBConfig) {
        context = ctx
        config = cfg

        val client = NBClient

        //注册前后台监听
        val application = context.applicationContext as Application
        // Callbacks are registered only once per process; a repeated init reuses the existing
        // instance and just adds another listener.
        if (ForegroundCallbacks.instance == null) {
            val callbacks = ForegroundCallbacks()
            ForegroundCallbacks.instance = callbacks
            application.registerActivityLifecycleCallbacks(callbacks)
        }
        val listener = BeeForegroundListener()
        val foreground = ForegroundCallbacks.instance
        if (foreground == null) {
            val appContext = context.applicationContext
            if (appContext is Application) {
                if (ForegroundCallbacks.instance == null) {
                    val callbacks = ForegroundCallbacks()
                    ForegroundCallbacks.instance = callbacks
                    appContext.registerActivityLifecycleCallbacks(callbacks)
                }
            }
            throw IllegalStateException("Foreground is not initialised and cannot obtain the Application object")
        }
        foreground.listeners.add(listener)

        //监听网络变化
        val networkCallback = NetworkStateCallback()
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If registration throws, init still finishes and sets initialized.
        try {
            manager.registerNetworkCallback(builder.build(), networkCallback)
        } catch (e: Exception) {
            //注册失败时忽略
        }

        // instance and initialized are set last, so an exception earlier in init leaves
        // initialized false.
        instance = client
        initialized = true
    }

    fun flushExceptionFlows() {
        instance.bindTrackingService()
        // Binding is only requested here; the stored flows are then handled on the IO dispatcher
        // without waiting for the connection.
        GlobalScope.launch(Dispatchers.IO) { sendExceptionFlowAndClear() }

    }

    private fun createGson(): Gson =
        GsonBuilder()
            .create()

}
