/*
 * Fetches one page of recommended goods: fetchPage passes the counter's current page and the
 * query's current state, cast to RecommendStateCursor, to getGoodsRecommend on the lazily held
 * GoodsDomain, and returns that call's result, which may be the coroutine-suspended marker.
 */
package com.renvovia.android.domain.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.domain.goods.impl.GoodsDomainImpl;
import com.renvovia.android.libray.paging.PageCounter;
import com.renvovia.android.libray.paging.StatePagingQuery;

import goods.RecommendStateCursor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

public final class HomeRecommendGoodsPaging extends AbstractCommonPaging {

    // GoodsDomain is resolved on first use: the app's one implementation (no Koin container is
    // started to hand it in).
    public final Lazy<GoodsDomain> goodsDomain = LazyKt.lazy(() -> GoodsDomainImpl.INSTANCE);

    @Nullable
    @Override
    public final Object fetchPage(@NonNull PageCounter pageCounter,
                               @NonNull StatePagingQuery query,
                               @NonNull Continuation continuation) {
        // Only the page number goes out, not the page size, unlike SearchGoodsPaging; a query
        // state of any other type throws ClassCastException at the cast.
        return goodsDomain.getValue().getGoodsRecommend(pageCounter.currentPage, (RecommendStateCursor) query.getCurrentState(), continuation);
    }
}
