/*
 * Global router interceptor that detects short-link URLs by host and resolves them over the
 * network before routing continues. intercept reads vessel_url, falling back to router_origin_url.
 * It passes the request through untouched when the URL is empty or unparsable, or when its host
 * does not match shortLinkRegex. Matching links are resolved in a coroutine on this object's own
 * SupervisorJob scope while a loading dialog is shown on the main thread. The chain then continues
 * later from that coroutine with either the original request or a rebuilt one.
 */
package com.renvovia.business.router.interceptor

import android.app.Activity
import android.net.Uri

import androidx.annotation.Keep

import app.device.EnvManager

import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.utils.LogUtil
import com.xiaojinzi.component.anno.GlobalInterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor

import app.context.AppContext
import app.context.ToastUtils

import dialog.DialogHelper
import dialog.LoadingDialog

import jp.RouterHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import apiclient.ApiClientFactory

@Keep
@GlobalInterceptorAnno
class ShortLinkInterceptor : RouterInterceptor, CoroutineScope by CoroutineScope(SupervisorJob()) {
    private val shortLinkRegex = "link(in|iq|mx|br|us|uk).(brand-one|brand-two|brand-three).example".toRegex()
    /**
     * The model is created on the first short link, not when the interceptor is constructed.
     */
    private val shortLinkModel by lazy {
        AppContext.getContext()
        ShortLinkModel(ApiClientFactory())
    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val url = request.bundle.getString("vessel_url") ?: request.bundle.getString("router_origin_url")
        if (url.isNullOrEmpty()) {
            chain.proceed(request)
            return
        }
        val host: String? = runCatching {
            Uri.parse(url).host
        }.getOrNull()
        if (host.isNullOrEmpty()) {
            chain.proceed(request)
            return
        }
        // containsMatchIn accepts the pattern anywhere in the host, so surrounding labels such as
        // subdomains still match.
        val isShortLink = shortLinkRegex.containsMatchIn(host)
        if (!isShortLink) {
            chain.proceed(request)
            return
        }

        // 短链需要解析
        launch {
            // The request context is used only if it is an Activity; otherwise the top activity
            // hosts the dialog. With neither, no dialog is shown.
            val topActivity = request.context?.takeIf { it is Activity } ?: ActivityStack.getTopActivity()
            var dialog: LoadingDialog? = null
            // The scope has no dispatcher, so launch runs on Dispatchers.Default; all dialog work
            // is therefore posted to the main handler.
            EnvManager.mainHandler.post {
                dialog = topActivity?.let { DialogHelper.createLoadingDialog(it) }
                dialog?.show()
            }

            val result = runCatching { shortLinkModel.resolveShortLink(url) }
            result.onSuccess {
                EnvManager.mainHandler.post { dialog?.dismiss() }
                // Routing continues only when the request still has a raw context. An unchanged
                // URL proceeds with the original request. A different URL is turned into a new
                // request by RouterHelper.buildNavigator, falling back to the original if that
                // returns null.
                if (request.rawContext != null) {
                    if (it == url) {
                        chain.proceed(request)
                    } else {
                        RouterHelper.buildNavigator((request.context ?: AppContext.getContext())!!, it)?.let { builder ->
                            chain.proceed(builder.build())
                        } ?: chain.proceed(request)
                    }
                }
            }
            // On failure the chain is not continued; the error is logged and a try-again toast is
            // shown.
            result.onFailure {
                EnvManager.mainHandler.post { dialog?.dismiss() }
                LogUtil.e("ShortLinkInterceptor", "resolveShortLink error: ${it.message}")
                ToastUtils.showToast(R.string.common_text_try_again_later)
            }
        }
    }
}
