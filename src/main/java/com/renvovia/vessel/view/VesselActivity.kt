/*
 * Shows a single SystemWebView, wrapped in a VesselWebController, full screen and passes lifecycle
 * events to it. onCreate builds the engine and controller before super.onCreate, then sets a
 * FrameLayout holding the engine's web view as content. onPause and onResume pause or resume the
 * web view and call the page's _dsf.onPageDisappear or onPageAppear inside try, so pages without
 * them see no error. onDestroy calls b() on the engine after super.
 */
package com.renvovia.vessel.view

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.internal.h2_2
import app.vessel.web.VesselWebController
import com.renvovia.vessel.VesselUtils
import vessel.web.VesselEngine

public open class VesselActivity : AppCompatActivity() {

    internal lateinit var container: FrameLayout

    /**
     * This is assigned at the start of onCreate, and engine throws
     * UninitializedPropertyAccessException if it is read before then.
     */
    internal lateinit var vesselWebView: VesselWebController

    public val engine: VesselEngine
        get() = vesselWebView.engine

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            val context = VesselUtils.appContext
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh SystemWebView is passed as the engine's last argument.
        val webEngine = h2_2(this, null, null, null, SystemWebView(this, null))
        vesselWebView = VesselWebController(
            this,
            webEngine
        )
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply {
            // The cast holds because the engine's webView is the SystemWebView created above.
            addView(vesselWebView.engine.webView as SystemWebView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        setContentView(container, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    final override fun onDestroy() {
        super.onDestroy()
        (engine as h2_2).b()
    }

    /**
     * evaluateJavascript gets a null callback, so the script's result is discarded.
     */
    final override fun onPause() {
        super.onPause()
        ((engine as h2_2).webView as SystemWebView).onPause()
        ((engine as h2_2).webView as SystemWebView).evaluateJavascript("try {_dsf.onPageDisappear()} catch(e){}", null)
    }

    final override fun onResume() {
        super.onResume()
        ((engine as h2_2).webView as SystemWebView).onResume()
        ((engine as h2_2).webView as SystemWebView).evaluateJavascript("try {_dsf.onPageAppear()} catch(e){}", null)
    }

}
