/*
 * A SystemWebView that installs a FontInterceptingWebClient during initWebView and returns the
 * same instance as its vessel client.
 */
package com.renvovia.business.widget.webview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.work.b0_2
import com.renvovia.android.infrastructure.component.ui.widget.ConsumeLongClickListener
import com.renvovia.vessel.view.SystemWebView
import vessel.web.OfflineWebViewClient

class UbWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SystemWebView(context, attrs) {

    private lateinit var fontWebViewClient: FontInterceptingWebClient

    override fun initWebView() {
        super.initWebView()
        // Assigned only after super.initWebView(), so reading vesselWebViewClient before
        // initWebView has run throws for the uninitialized lateinit.
        fontWebViewClient = FontInterceptingWebClient(this.context)
        webViewClient = fontWebViewClient

        // Long-click listener for API 30 to 33
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Build.VERSION_CODES.TIRAMISU) {
            setOnLongClickListener(ConsumeLongClickListener(1))
        }
    }

    override fun getNetworkType(): String? = b0_2.m()

    override val vesselWebViewClient: OfflineWebViewClient get() = fontWebViewClient
}
