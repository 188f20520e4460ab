/*
 * Runs one of several unrelated UI, web-view, bridge and logging actions on whichever thread
 * executes it. It picks the action from kind and casts target and argument to the types that
 * action needs. Callers must pair kind with matching objects, and the secondary constructor fixes
 * that pairing for bridge callback results. No state is kept between runs, and a kind-2 instance
 * also runs a second DispatchRunnable passed to it.
 */
package com.renvovia.android.library.bee.runner

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.test.PerfScoreTestActivity
import com.renvovia.basemodule.R
import com.renvovia.business.push.DelayedTask
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import com.renvovia.vessel.view.SystemWebView
import app.context.AppContext
import app.context.AppUtils
import app.context.ExecutorHolder
import app.crashshield.CrashShieldHandler
import app.tasks2.BackgroundExecutors
import bridge.JsCallback
import imageconfig.ImageConfigHolder
import java.util.Timer
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that dispatches one of several tasks, chosen by [kind]
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Builds the kind-18 callback dispatch, with the bridge delegate as target and the JSON result
     * as argument.
     */
    constructor(argument: Any?, delegate: DSBridgeDelegate) : this(18, delegate, argument)

    /**
     * The casts of target and argument depend on kind, so a pair of the wrong types throws
     * ClassCastException. Any kind not listed below does nothing.
     */
    override fun run() {
        when (kind) {
            // argument is cast to non-null Any, so a null argument throws instead of being
            // written.
            0 -> {
                (target as ImmediateUploadDefaultNBLogWriter).write(argument as Any)
            }

            /*-------PerfScoreTestActivity-------*/
            1 -> {
                val textView = target as TextView
                val activity = argument as PerfScoreTestActivity
                // Despite its name, this holds the Application, which is what
                // ImageConfigHolder.getScene receives.
                val imageConfig = AppContext.getApplication()
                val realConfig = activity.gson.toJson(ImageConfigHolder.getScene(imageConfig))
                textView.text = "Current use new config: true\nImage Config:\n $realConfig"
            }
            /*-------PerfScoreTestActivity-------*/


            /*-------PerfScoreTestActivity-------*/
            2 -> {
                val textView = target as TextView
                val updateConfig = argument as DispatchRunnable
                textView.text = "Current Score: ${AppUtils.getDeviceScore()}"
                // The nested runnable runs synchronously on this same thread right after the score
                // text is set; it is not posted.
                updateConfig.run()
            }
            /*-------PerfScoreTestActivity-------*/


            3 -> {
                val activity = target as AppCompatActivity
                // The light-status-bar appearance is switched on only when newTheme is exactly
                // "dark"; null or any other value switches it off.
                val newTheme = argument as String?
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                    .isAppearanceLightStatusBars = newTheme == "dark"
            }


            // Simulates a short horizontal swipe on the web view
            4 -> {
                val activity = target as CommonWebContainerActivity
                val webView = argument as SystemWebView
                // The gesture starts at the horizontal centre and the top edge (y = 0) of the web
                // view.
                val startX = webView.width / 2f
                val offset = b_2.h(activity, 40)
                val currentTime: Long = SystemClock.uptimeMillis()
                val event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_DOWN, startX, 0f, 0)
                // Move and up share the same x. With a width of 1000 and an offset of 120, the
                // swipe goes from x 500 to x 620 over 150 ms of event time.
                val moveX = offset + startX
                val event2 = MotionEvent.obtain(currentTime, currentTime + 100, MotionEvent.ACTION_MOVE, moveX, 0f, 0)
                val event3 = MotionEvent.obtain(currentTime, currentTime + 150, MotionEvent.ACTION_UP, moveX, 0f, 0)
                webView.dispatchTouchEvent(event)
                webView.dispatchTouchEvent(event2)
                webView.dispatchTouchEvent(event3)
                // Events from MotionEvent.obtain come from a shared pool, so they are recycled
                // only after all three have been dispatched.
                event.recycle()
                event2.recycle()
                event3.recycle()
            }


            /*------GoodsDetailFragmentV2------*/
            5 -> {
                val fragment = target as GoodsDetailFragmentV2
                val guideContainer = argument as FrameLayout
                // Returns before touching views or prefs when the fragment is detached or its
                // activity is gone or finishing, for example when this runs after the page was
                // left.
                if(!fragment.isAdded || fragment.activity == null || fragment.activity?.isFinishing == true) return
                val countDownTimer = fragment.timer
                guideContainer.visibility = View.GONE
                // The timer may be null; in that case only the container is hidden and the flag
                // stored.
                countDownTimer?.stop()
                // Stores detail_banner_guide as true through the Application context rather than
                // the fragment's activity.
                AppCacheHelper.putBooleanPref(AppContext.getApplication(), "detail_banner_guide", true)
            }
            /*------GoodsDetailFragmentV2------*/


            6 -> {
                val contentLayout = target as LinearLayout
                val iconRight = argument as ImageView
                contentLayout.visibility = View.VISIBLE
                // The up-arrow icon matches the expanded state set on the line above.
                iconRight.setImageResource(R.drawable.arrow_filter_up)
            }


            /*------图搜------*/
            7 -> {
                val activity = target as SearchImageListActivity
                val view = argument as View
                activity.cropAndUploadImage(SearchImageListActivity.ImageAction.RECOMMEND, view)
                // Cleared only after cropAndUploadImage returns. If that call throws, pendingAction
                // keeps its value.
                activity.pendingAction = null
            }
            /*------图搜------*/


            17 -> {
                val delegate = target as DSBridgeDelegate
                // The script is evaluated with a null result callback, so its return value is
                // dropped. The container's web view must be a SystemWebView or the cast throws.
                val script = argument as String
                (delegate.jsBridge.container.webView as SystemWebView).evaluateJavascript(script, null)
            }

            18 -> {
                /*-------DSBridgeDelegate-------*/
                val delegate = target as DSBridgeDelegate
                val jsonObject = argument as JSONObject
                try {
                    // A missing or non-matching id or complete throws JSONException, which is
                    // caught below, so no callback runs.
                    val callbackId = jsonObject.getInt("id")
                    val complete = jsonObject.getBoolean("complete")
                    val callback: JsCallback? = delegate.callbacks.get(callbackId)
                    // data becomes null when the key is absent, and onResult then receives null.
                    val data = if (jsonObject.has("data")) jsonObject["data"] else null
                    // An id with no registered callback is ignored.
                    if (callback != null) {
                        callback.onResult(data)
                        // A callback stays registered until a result with complete true arrives,
                        // so it can receive several partial results first. For example, id 3 with
                        // complete false calls it and keeps it.
                        if (complete) {
                            delegate.callbacks.remove(callbackId)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                /*-------DSBridgeDelegate-------*/
            }


            19 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // Skipped entirely once ExecutorHolder is marked protected. Any Throwable thrown here
                // goes to CrashShieldHandler.protect.
                if (!CrashShieldHandler.isProtected(ExecutorHolder::class.java)) {
                    try {
                        val context = BackgroundExecutors.getContext()
                        // A new ExecutorHolder is built for every event from the background
                        // context.
                        ExecutorHolder(context, null).logEvent(
                            parameters,
                            eventName
                        )
                    } catch (t: Throwable) {
                        CrashShieldHandler.protect(
                            ExecutorHolder::class.java,
                            t
                        )
                    }
                }
            }

        }
    }

}
