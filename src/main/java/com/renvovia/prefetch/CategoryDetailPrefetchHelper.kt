/*
 * Starts loading a category's goods list in the background from a router request's extras, keyed
 * on front_category_id_first. The id, require_param and origin URL are read from a copy of the
 * bundle, and filter and top-goods data are parsed from that URL. The domain call then runs on the
 * IO dispatcher without being awaited.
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

object CategoryDetailPrefetchHelper {

    fun prefetchApi(routerRequest: RouterRequest) {
        val intent = Intent().apply {
            putExtras(routerRequest.bundle)
        }

        // 提取 front_category_id_first
        val intTrdCategoryId = intent.getIntExtra("front_category_id_first", 0)
        val strTrdCategoryId = intent.getStringExtra("front_category_id_first")
        // This holds the category id. Text "men-42" yields "42", unmatched text yields null, and
        // no text falls back to the int extra or "0".
        val activityId = if (strTrdCategoryId.isNullOrEmpty()) {
            intTrdCategoryId.toString()
        } else if (TextUtils.isDigitsOnly(strTrdCategoryId)) {
            strTrdCategoryId
        } else {
            val regex = Regex(".*-(\\d+)$")
            regex.matchEntire(strTrdCategoryId)?.groupValues?.get(1)
        }

        // 提取 RequireParams
        val requireParam = intent.getStringExtra("require_param")

        // 提取 Webview URL
        val webviewUrl = intent.getStringExtra("router_origin_url")

        // 提取 initFilterMap
        val initFilterMap = CommonUtils.parseQueryIntParams(webviewUrl)

        // 提取 topGoodsInfo
        val topGoodsInfo = GoodsModelInfo.parseTopGoodsInfo(webviewUrl)

        activityId?.let {
            GlobalScope.launch(Dispatchers.IO) {
                // The id goes third and require_param fifth, and any failure is swallowed.
                runCatching {
                    GoodsDomainImpl.categoryGoodsList(
                        1, topGoodsInfo, it, null, requireParam, null, initFilterMap, true
                    )
                }
            }
        }
    }

}
