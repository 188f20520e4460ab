/*
 * Global router interceptor that rewrites legacy host/path pairs to current routes and sends some
 * pages to web-container URLs instead. intercept compares each request's URI host and path against
 * the constants below in a fixed order, and the first match wins. Plain renames rebuild the
 * request and continue the chain. The activity, category and detail cases hand off to helpers that
 * either continue the chain or navigate to a built URL through RouterHelper. The activity and
 * category diversions happen only when their config flags are false, and the detail diversion only
 * when ExperimentHelper.isV1Version() returns false.
 */
package com.renvovia.business.router.interceptor

import android.net.Uri
import android.text.TextUtils

import androidx.annotation.Keep

import com.renvovia.business.experiment.ExperimentHelper
import com.xiaojinzi.component.anno.GlobalInterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterRequest

import jp.RouterHelper

import util.DensityUtils

@Keep
@GlobalInterceptorAnno
class RedirectRouterInterceptor : RouterInterceptor {
    companion object {
        private const val TAG = "RedirectRouterIntercept"
        private const val OLD_HOME_PATH = "/home_activity"
        private const val OLD_ORDER_LIST_PATH = "/fragment_container"
        private const val OLD_SETTING_PATH = "/setting_activity"
        private const val ACTIVITY_PATH = "/action_list_activity"
        const val CATEGORY_DETAIL_PATH = "/category_list_new_activity"
        private const val OLD_DETAIL_PATH = "/goods_details_activity"
        private const val NEW_DETAIL_PATH = "/goods_detail_activity"

        private fun handleActivityPage(chain: RouterInterceptor.Chain, routerRequest: RouterRequest) {
            if (routerRequest.context == null) {
                chain.proceed(routerRequest)
                return
            }
            //跳转H5活动页
            val activityId = routerRequest.bundle.getInt("activity_id", 0)
            var activityIdStr = activityId.toString()
            if (activityId == 0) {
                activityIdStr = routerRequest.bundle.getString("activity_id") ?: activityId.toString()
            }
            var goodsId = routerRequest.bundle.getString("top_goods_id", "")
            val categoryFilter = routerRequest.bundle.getString("category_filter", "")
            val fromSearch = routerRequest.bundle.getBoolean("search_source", false)
            val originUrl = routerRequest.bundle.getString("router_origin_url")
            // Everything after the first ? of the origin URL is carried over verbatim and appended
            // last. Without a ?, nothing is carried.
            val originUrlParams = if (!originUrl.isNullOrEmpty() && originUrl.contains("?")) {
                originUrl.substring(originUrl.indexOf("?") + 1)
            } else {
                null
            }

            var url = "/activity/$activityIdStr?openVessel=1"

            if (!TextUtils.isEmpty(goodsId)) {
                url += "&goodsId=${goodsId}"
            }

            if (!TextUtils.isEmpty(categoryFilter)) {
                // Only the filter is percent-encoded, so its own & or = cannot split the query.
                // goodsId and the carried origin parameters are appended as they are.
                val encodeFilter = Uri.encode(categoryFilter)
                url += "&filter=${encodeFilter}"
            }

            if (fromSearch) {
                url += "&source=1"
            }
            url = if (!TextUtils.isEmpty(originUrlParams)) {
                "$url&$originUrlParams"
            } else {
                url
            }
            // The original bundle and afterAction go along with the new URL, and the chain is not
            // continued on this path.
            RouterHelper.navigate(routerRequest.context, url, routerRequest.bundle, null, null, routerRequest.afterAction)
        }

        /**
         * Same URL assembly as handleActivityPage, but using /category/<front_category_id_first>
         * and the same Int-then-String id fallback.
         */
        private fun handleCategoryDetailPage(chain: RouterInterceptor.Chain, routerRequest: RouterRequest) {
            if (routerRequest.context == null) {
                chain.proceed(routerRequest)
                return
            }
            //跳转H5分类页
            val path = "category"
            val categoryId = routerRequest.bundle.getInt(
                "front_category_id_first",
                0
            )
            var categoryIdStr = categoryId.toString()
            if (categoryId == 0) {
                categoryIdStr = routerRequest.bundle.getString("front_category_id_first") ?: categoryId.toString()
            }
            var goodsId = routerRequest.bundle.getString("top_goods_id", "")
            val categoryFilter = routerRequest.bundle.getString("category_filter", "")
            val fromSearch = routerRequest.bundle.getBoolean("search_source", false)
            val originUrl = routerRequest.bundle.getString("router_origin_url")
            val originUrlParams = if (!originUrl.isNullOrEmpty() && originUrl.contains("?")) {
                originUrl.substring(originUrl.indexOf("?") + 1)
            } else {
                null
            }

            var url = "/$path/$categoryIdStr?openVessel=1"

            if (!TextUtils.isEmpty(goodsId)) {
                url += "&goodsId=${goodsId}"
            }

            if (!TextUtils.isEmpty(categoryFilter)) {
                val encodeFilter = Uri.encode(categoryFilter)
                url += "&filter=${encodeFilter}"
            }

            if (fromSearch) {
                url += "&source=1"
            }

            url = if (!TextUtils.isEmpty(originUrlParams)) {
                "$url&$originUrlParams"
            } else {
                url
            }

            RouterHelper.navigate(routerRequest.context, url, routerRequest.bundle, null, null, routerRequest.afterAction)
        }
    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()

        val oldRoutePage = request.uri.host
        val oldRoutePath = request.uri.path

        // -1 marks an absent key, so only an explicit 0 redirects the order-list route.
        val window = request.bundle.getInt("fragment_on_stage", -1)

        // Branch order matters: the first matching host/path pair decides, and each branch either
        // proceeds once or navigates once.
        if ("feature_user".equals(oldRoutePage) && OLD_ORDER_LIST_PATH.equals(oldRoutePath) && window == 0) {
            val newRequest = request.toBuilder()
                .host("feature_order")
                .path("list")
                .build()
            chain.proceed(newRequest)
        } else if ("app_common".equals(oldRoutePage) && OLD_HOME_PATH.equals(oldRoutePath)) {
            val newRequest = request.toBuilder()
                .host("feature_home")
                .path("new_home_activity")
                .build()
            chain.proceed(newRequest)
        } else if ("feature_goods".equals(oldRoutePage) && ACTIVITY_PATH.equals(oldRoutePath) &&
            !DensityUtils.getConfigBoolean("com_renvovia_activity_native_enabled")
        ) {
            handleActivityPage(chain, request)
        } else if ("feature_goods".equals(oldRoutePage) && CATEGORY_DETAIL_PATH.equals(oldRoutePath) &&
            !DensityUtils.getConfigBoolean("com_renvovia_category_native_enabled")
        ) {
            handleCategoryDetailPage(chain, request)
        } else if ("feature_details".equals(oldRoutePage) && OLD_DETAIL_PATH.equals(oldRoutePath)) {
            val newRequest = request.toBuilder()
                .host("feature_details")
                .path("goods_detail_activity")
                .build()
            chain.proceed(newRequest)
        } else if ("feature_user".equals(oldRoutePage) && OLD_SETTING_PATH.equals(oldRoutePath)) {
            val newRequest = request.toBuilder()
                .host("feature_user")
                .path("brand_setting_activity")
                .build()
            chain.proceed(newRequest)
        } else if ("feature_details".equals(oldRoutePage) && NEW_DETAIL_PATH.equals(oldRoutePath) && !ExperimentHelper.isV1Version()) {
            handleDetailPageV1(chain, request)
        } else {
            // Unmatched routes pass through unchanged, as do activity or category routes whose
            // native flag is on.
            chain.proceed(request)
        }
    }

    private fun handleDetailPageV1(chain: RouterInterceptor.Chain, routerRequest: RouterRequest) {
        val rawUrl = routerRequest.bundle.getString("router_origin_url")
        if (routerRequest.context == null || rawUrl == null || !rawUrl.contains("/landing/details")) {
            chain.proceed(routerRequest)
            return
        }
        val newUrl = if (rawUrl.contains("?")) {
            "$rawUrl&openVessel=1"
        } else {
            "$rawUrl?openVessel=1"
        }
        RouterHelper.navigate(routerRequest.context, newUrl)
    }
}
