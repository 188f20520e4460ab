/*
 * Opens a customer-service page. With a null or empty url, it forwards to the fixed
 * customer-service web path. Otherwise it appends a timestamp and the non-null CsParam fields as
 * query parameters and routes there.
 */
package com.renvovia.business.entrance

import android.content.Context
import com.renvovia.business.widget.webview.RoutePaths
import jp.RouterHelper
import app.vessel.web2.VesselWebUtils

class GoUrlAction(private val url: String?, private val context: Context, private val param: CsParam): () -> Unit{
    override fun invoke() {
        if (url.isNullOrEmpty()) {
            VesselWebUtils.forwardWebContainer(context, RoutePaths.customerServicePath)
            return
        }

        // The leading '&' lets the string be appended directly to a url that already has a query.
        val sb = StringBuilder("&ts=${System.currentTimeMillis()}")
        if (param.bizName != null) {
            sb.append("&biz_name=${param.bizName}")
        }

        // goodsId is sent as biz_id only when bizId is null.
        if (param.bizId != null) {
            sb.append("&biz_id=${param.bizId}")
        } else if (param.goodsId != null) {
            sb.append("&biz_id=${param.goodsId}")
        }

        if (param.pgType != null) {
            sb.append("&pgType=${param.pgType}")
        }

        if (param.skcPGs != null) {
            sb.append("&skcPGs=${param.skcPGs}")
        }

        // Example: "a/b" with ts=5 becomes "a/b?ts=5", while "a/b?x=1" becomes "a/b?x=1&ts=5".
        // Values are inserted without URL encoding.
        val safeUrl = if (url.contains("?")) {
            "$url$sb"
        } else {
            "$url?${sb.removePrefix("&")}"
        }

        RouterHelper.navigate(context, safeUrl)
    }
}
