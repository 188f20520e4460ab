/*
 * Starts loading an activity's goods list in the background from a router request's extras, so the
 * data is fetched before the screen needs it. The bundle is copied into an Intent, and the
 * activity id, require_param and origin URL are read from it. Filter and top-goods data are parsed
 * from that URL, then one call runs on the IO dispatcher without being awaited.
 */
package com.renvovia.prefetch

import android.content.Intent
import android.text.TextUtils
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.business.bean.goods.GoodsModelInfo
import com.renvovia.business.util.CommonUtils
import com.xiaojinzi.component.impl.RouterRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object ActivityPrefetchHelper {

    fun prefetchApi(routerRequest: RouterRequest) {
        val intent = Intent().apply {
            putExtras(routerRequest.bundle)
        }

        // 提取 ActivityId
        val intActivityId = intent.getIntExtra("activity_id", 0)
        val strActivityId = intent.getStringExtra("activity_id")
        // A text id wins: "123" is used as is, "summer-123" gives "123", and text without a
        // trailing dash and number gives null. With no text, the int extra is used, so a missing
        // id becomes "0".
        val activityId = if (strActivityId.isNullOrEmpty()) {
            intActivityId.toString()
        } else if (TextUtils.isDigitsOnly(strActivityId)) {
            strActivityId
        } else {
            val regex = Regex(".*-(\\d+)$")
            regex.matchEntire(strActivityId)?.groupValues?.get(1)
        }

        // 提取 RequireParams
        val requireParam = intent.getStringExtra("require_param")

        // 提取 Webview URL
        val webviewUrl = intent.getStringExtra("router_origin_url")

        // 提取 initFilterMap
        val initFilterMap = CommonUtils.parseQueryIntParams(webviewUrl)


        // 提取 topGoodsInfo
        val topGoodsInfo = GoodsModelInfo.parseTopGoodsInfo(webviewUrl)




        // A null id skips the prefetch.
        activityId?.let {
            GlobalScope.launch(Dispatchers.IO) {
                // Any failure is swallowed, and nothing is reported to the caller.
                runCatching {
                    GoodsDomainImpl.activityGoodsList(
                        1,
                        topGoodsInfo,
                        it,
                        requireParam,
                        null,
                        null,
                        initFilterMap,
                        true
                    )
                }
            }
        }

    }

}
