package com.renvovia.android.domain.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.libray.paging.PageCounter;
import com.renvovia.android.libray.paging.StatePagingQuery;

import goods.RecommendStateCursor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

import org.koin.java.KoinJavaComponent;

public final class HomeRecommendGoodsPaging extends AbstractCommonPaging {

    // GoodsDomain is resolved on first use.
    public final Lazy<GoodsDomain> goodsDomain = LazyKt.lazy(() ->
            KoinJavaComponent.<GoodsDomain>get(GoodsDomain.class));

    /**
     * Loads the page numbered by pageCounter.currentPage; no page size is passed here. The query
     * state must be a RecommendStateCursor or null, or the cast throws.
     */
    @Nullable
    @Override
    public final Object fetchPage(@NonNull PageCounter pageCounter,
                               @NonNull StatePagingQuery query,
                               @NonNull Continuation continuation) {
        return goodsDomain.getValue().getGoodsRecommend(pageCounter.currentPage, (RecommendStateCursor) query.getCurrentState(), continuation);
    }
}
