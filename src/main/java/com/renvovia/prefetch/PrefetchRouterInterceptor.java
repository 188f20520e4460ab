/*
 * A global router interceptor that starts background requests for the page about to open, then
 * passes the request on unchanged. It matches on the route URI's host and path: goods details,
 * native activity and category lists, cart, text search, and web container pages. Each match fires
 * a request on io threads whose result is not used here, so navigation does not wait for it. When
 * the "event_switch_api_merge" flag is on, it skips prefetching and simply proceeds.
 */
package com.renvovia.prefetch;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.context.AppContext;

import com.renvovia.android.domain.cart.impl.CartDomainImpl;
import com.renvovia.android.domain.goods.GoodsDomain;
import com.renvovia.android.domain.goods.bean.DetailResponseV2;
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl;
import com.renvovia.business.body.details.DetailsMainDataResponseNew;
import com.renvovia.business.body.details.GoodsInfoReq;
import com.renvovia.business.experiment.ExperimentHelper;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.prefetch.vessel.CommonPreloadUtil;
import com.xiaojinzi.component.anno.GlobalInterceptorAnno;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xiaojinzi.component.impl.RouterRequest;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.gardanex.ErrorHandlingObserver;

import apiclient.ApiClientFactory;
import apiclient.ApiClientHolder;

import util.DensityUtils;

@Keep
@GlobalInterceptorAnno
public class PrefetchRouterInterceptor implements RouterInterceptor {
    private static final String ACTIVITY_PATH = "/action_list_activity";
    private static final String CART_ACTIVITY_PATH = "/loki_cart_activity";
    private static final String CATEGORY_DETAIL_PATH = "/category_list_new_activity";
    private static final String COMMON_WEB_PATH = "/vessel_common_container";
    private static final String TEXT_SEARCH_ACTIVITY_PATH = "/search_result_activity";
    /**
     * Created lazily on the first call to getRepositoryManager.
     */
    private ApiClientHolder repositoryManager;
    private final GoodsDomain goodsDomain = GoodsDomainImpl.INSTANCE;
    /**
     * Parses the text after the last hyphen, or the whole string if there is none. For example,
     * "shirt-12345" gives 12345, "-5" gives 5, and "abc" or "12-" gives 0, because the parse
     * fails. Null or empty input also gives 0.
     */
    private int getIdFromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int lastIndexOf = value.lastIndexOf("-");
        if (lastIndexOf >= 0) {
            value = value.substring(lastIndexOf + 1);
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
    public ApiClientHolder getRepositoryManager() {
        if (this.repositoryManager == null) {
            // AppContext is initialised before the factory is built, presumably because the
            // factory depends on it.
            AppContext.init();
            this.repositoryManager = new ApiClientFactory();
        }
        return this.repositoryManager;
    }

    @Override
    public void intercept(RouterInterceptor.Chain chain) throws Exception {
        Integer pgType;
        Long previewTime;
        RouterRequest request = chain.request();
        // With this flag on, prefetching is skipped entirely and the route continues at once.
        if (DensityUtils.isFeatureEnabled("event_switch_api_merge")) {
            chain.proceed(request);
            return;
        }
        String host = request.uri.getHost();
        String path = request.uri.getPath();
        // Both spellings of the goods-detail path trigger the same prefetch.
        if ("feature_details".equals(host) && ("/goods_details_activity".equals(path) || "/goods_detail_activity".equals(path))) {
            // goods_id may arrive as an int or as a string. Bundle.getInt returns the default 0
            // when the value is stored as a string, which sends it to the string parse.
            int goodsId = request.bundle.getInt("goods_id", 0);
            if (goodsId == 0) {
                goodsId = getIdFromString(request.bundle.getString("goods_id"));
            }
            String skcPgs = request.bundle.getString("skc_pgs", null);
            // -1 marks a missing extra, so only values of zero or more become a pgType; otherwise
            // the request gets null.
            int pgTypeExtra = request.bundle.getInt("pg_type", -1);
            if (pgTypeExtra > -1) {
                pgType = Integer.valueOf(pgTypeExtra);
            } else {
                pgType = null;
            }
            String previewTimeExtra = request.bundle.getString("previewTime", null);
            // A missing, empty or non-numeric previewTime becomes null instead of aborting the
            // prefetch.
            if (previewTimeExtra != null && !previewTimeExtra.isEmpty()) {
                try {
                    previewTime = Long.valueOf(Long.parseLong(previewTimeExtra));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    previewTime = null;
                }
            } else {
                previewTime = null;
            }
            // Ids of zero or less, including every failed parse, skip the detail prefetch but
            // still proceed.
            if (goodsId > 0) {
                // The experiment flag chooses between the V2 detail call and the main-data call.
                // In both, onNext is empty and errors go to the app error handler.
                if (ExperimentHelper.isV1Version()) {
                    this.goodsDomain.getGoodsDetailResponseV2(new GoodsInfoReq(goodsId, skcPgs, pgType, previewTime, null)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ErrorHandlingObserver<Object>(AppContext.getErrorHandler()) {
                        @Override
                        public void onNext(Object httpResponse) {
                        }
                    });
                } else {
                    this.goodsDomain.getGoodsDetailsMainDataNew(new GoodsInfoReq(goodsId, skcPgs, pgType, previewTime, null)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ErrorHandlingObserver<Object>(AppContext.getErrorHandler()) {
                        @Override
                        public void onNext(Object httpResponse) {
                        }
                    });
                }
            }
        } else if ("feature_goods".equals(host) && ACTIVITY_PATH.equals(path) && DensityUtils.isFeatureEnabled("com_renvovia_activity_native_enabled")) {
            ActivityPrefetchHelper.INSTANCE.prefetchApi(request);
        } else if ("feature_goods".equals(host) && CATEGORY_DETAIL_PATH.equals(path) && DensityUtils.isFeatureEnabled("com_renvovia_category_native_enabled")) {
            CategoryDetailPrefetchHelper.INSTANCE.prefetchApi(request);
        } else if ("feature_cart".equals(host) && CART_ACTIVITY_PATH.equals(path)) {
            // Both consumers are empty, so the cart detail result and any error are dropped here.
            CartDomainImpl.INSTANCE.getOrderDetail(request.bundle.getString("previewTime", null)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        } else if ("feature_goods".equals(host) && TEXT_SEARCH_ACTIVITY_PATH.equals(path)) {
            TextSearchPrefetchHelper.INSTANCE.prefetchApi(request);
        } else if ("vessel".equals(host) && COMMON_WEB_PATH.equals(path)) {
            String vesselUrl = request.bundle.getString("vessel_url");
            // Web container pages are prefetched only when a vessel_url extra is present.
            if (!TextUtils.isEmpty(vesselUrl)) {
                CommonPreloadUtil.INSTANCE.prefetchApiByPage(vesselUrl, true);
            }
        }
        // Reached after any prefetch has only been started, since each request runs
        // asynchronously.
        chain.proceed(request);
    }
}
