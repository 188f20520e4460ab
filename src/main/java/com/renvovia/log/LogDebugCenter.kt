/*
 * Shows a floating debug panel with the current debug title and a Close button, using the
 * EasyFloat library. startDebug builds the views, sets up a float config tagged "LogDebugCenter",
 * and registers create and dismiss callbacks that set or clear x_2.n and the AppUtils pending
 * fields, call reportPage and post a j_2 event. It then shows the window, first asking for the
 * overlay permission through a PermissionFragment when it is not yet granted. The Close button
 * finds the window again by the same tag and slides it out, or dismisses it at once.
 */
package com.renvovia.log

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import anim.SlideAnimators

import app.util.AppUtils

import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionFragment
import com.lzf.easyfloat.EasyFloat.Builder as TaggedDispatcher
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButtonL2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.business.R
import com.renvovia.log.utils.LogUtil

import floatwindow.FloatWindowManager

import androidx.camera.camera2.internal.j_2
import androidx.work.impl.x_2

import com.renvovia.common.util.ActivityStack

import lambdas.BlockPair
import lambdas.BlockPairBuilder

import display.dpToPx

import com.lzf.easyfloat.permission.PermissionUtils

import app.widget.AnimatorDispatcher

class LogDebugCenter(private val context: Context) {

    /**
     * Each call builds a fresh panel; the callbacks keep debugId and debugTitle and apply them
     * only once the window exists.
     */
    fun startDebug(debugId: String, debugTitle: String) {
        val tippingPoint = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = context.dpToPx(8f)
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(R.drawable.common_shape_toast_bg)
        }

        var tipText = TextView(context).apply {
            text = "Current debug:\n$debugTitle"
            textSize = 14f
            val padding = context.dpToPx(4f)
            setPadding(padding, padding, padding, padding)
            setTextColor(Color.WHITE)
            // Limits the text width to a third of b_2.l(), for example 1080 gives 360.
            maxWidth = com.google.firebase.b_2.l() / 3
        }
        tippingPoint.addView(tipText)

        val hideButton = RenvoviaPrimaryButtonL2(context).apply {
            text = "Close"
            setOnClickListener {
                // Runs the float window's exit animation, or removes it at once when there is none
                FloatWindowManager.floatWindow("LogDebugCenter")?.let { manager ->
                    if (manager.rootLayout == null) return@let
                    val config = manager.config
                    // Does nothing when isAnim is set but no animator is stored.
                    if (config.isAnim && manager.animator == null) return@let
                    // Any running animation is cancelled before the exit animation is built.
                    manager.animator?.cancel()
                    val rootView = manager.rootLayout!!
                    val params = manager.getParams()
                    val windowManager = manager.getWindowManager()
                    // The exit slide is built only when a float animator is configured; otherwise
                    // animator stays null and the window is dismissed without animation.
                    val animator = config.floatAnimator?.let {
                        SlideAnimators.createSlideAnimator(
                            rootView,
                            params,
                            windowManager,
                            config.sidePattern,
                            true
                        )
                    }
                    if (animator == null) {
                        manager.dismiss(false)
                        return@let
                    }

                    // The exit animation starts only when isAnim was false, and the flag is set
                    // first; when it is already true, the new animator is never started.
                    if (!config.isAnim) {
                        config.isAnim = true
                        manager.getParams().flags = 552
                        animator.addListener(AnimatorDispatcher(manager, 4))
                        animator.start()
                    }
                }
            }
        }
        tippingPoint.addView(hideButton)

        // The builder needs an Activity where possible: the given context if it is one, else the
        // top activity, falling back to the given context.
        val floatBuilder = if (context is Activity) {
            TaggedDispatcher(context)
        } else {
            TaggedDispatcher(ActivityStack.getTopActivity() ?: context)
        }
        val config = floatBuilder.config as FloatConfig
        // This tag must match the FloatWindowManager lookup in the Close handler.
        config.floatTag = "LogDebugCenter"
        config.layoutView = tippingPoint
        config.invokeView = null

        val registerCallback: BlockPairBuilder.() -> Unit = {
            onCreateResult = result@{ isCreated, message, _ ->
                LogUtil.e("LogDebugCenter", message)
                // The message is logged even on failure, but the debug state is set only when the
                // window was created.
                if (!isCreated) return@result
                val client = NBManager.getInstance()
                // x_2.n is set before reportPage runs; onDismiss clears it, again before
                // reportPage runs.
                x_2.n = debugId
                client.reportPage()
                NbClient.post(j_2(4))
                AppUtils.pendingToken = debugId
                AppUtils.pendingKey = debugTitle
            }
            onDismiss = {
                val client = NBManager.getInstance()
                x_2.n = null
                client.reportPage()
                NbClient.post(j_2(3))
                AppUtils.pendingToken = null
                AppUtils.pendingKey = null
            }
        }
        // The builder is filled by registerCallback before it is attached, so both callbacks are
        // in place before the window is shown.
        val callbacks = BlockPair()
        val callbackBuilder = BlockPairBuilder()
        callbackBuilder.registerCallback()
        callbacks.builder = callbackBuilder
        config.floatCallbacks = callbacks

        // Any pattern other than CURRENT_ACTIVITY takes the permission-checking branch below.
        config.showPattern = ShowPattern.FOREGROUND
        config.sidePattern = SidePattern.AUTO_HORIZONTAL
        config.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        config.offsetPair = Pair(0, 200)

        // Shows the float window, asking for the overlay permission first where needed
        if (config.layoutId == null && config.layoutView == null) {
            // This is not reached here, because layoutView was set above.
            floatBuilder.reportFailure("No layout exception. You need to set up the layout file.")
        } else if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            floatBuilder.createFloat()
        } else {
            val builderContext = floatBuilder.context as Context
            if (PermissionUtils.checkPermission(builderContext)) {
                floatBuilder.createFloat()
            } else if (builderContext is Activity) {
                // The builder is stored in a static field before the fragment is added, so the
                // fragment can create the float once permission is settled.
                PermissionFragment.a_4 = floatBuilder
                builderContext.fragmentManager.beginTransaction()
                    .add(PermissionFragment(), builderContext.localClassName)
                    .commitAllowingStateLoss()
            } else {
                // A non-Activity context without permission cannot host the fragment, so no window
                // is shown.
                floatBuilder.reportFailure("Context exception. Request Permission need to pass in a activity context.")
            }
        }
    }

    companion object {
        private const val TAG = "LogDebugCenter"
    }
}
