package com.renvovia.goods.search.viewmodel;

import com.renvovia.android.domain.goods.dto.RecommendSimilarDto;
import com.renvovia.android.libray.paging.PagingData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import goods.GoodsFlowListState;

/**
 * Handles paging results for the similar-items screen by writing them into the view model's state
 * flows and advancing its paging cursor.
 */
public final class RecommendSimilarCollector implements FlowCollector {
    /** 1 collects further pages; any other value collects the first page. */
    public final int variant;
    public final RecommendSimilarViewModel viewModel;

    public RecommendSimilarCollector(RecommendSimilarViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        RecommendSimilarViewModel recommendSimilarViewModel = this.viewModel;
        switch (this.variant) {
            case 0: {
                PagingData<RecommendSimilarDto> pagingData = (PagingData) obj;
                RecommendSimilarDto result = pagingData.getResult();
                String mainGoodsImg = result != null ? result.getMainGoodsImg() : null;
                MutableStateFlow mutableStateFlow = recommendSimilarViewModel.mainImageFlow;
                // The read and compareAndSet loop retries until the write lands, even if another
                // writer changes the flow in between. A null result or null image stores null.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, mainGoodsImg)) {
                        break;
                    }
                }
                RecommendSimilarDto result2 = pagingData.getResult();
                List goodsInfo = result2 != null ? result2.getGoodsInfo() : null;
                // A missing result, a null list or an empty list shows the empty state. In that
                // case the screen list, goods list and paging cursor are left untouched.
                if (goodsInfo == null || goodsInfo.isEmpty()) {
                    RecommendSimilarViewModel.showEmptyState(recommendSimilarViewModel);
                } else {
                    RecommendSimilarDto result3 = pagingData.getResult();
                    RecommendSimilarViewModel.updateScreenList(recommendSimilarViewModel, result3 != null ? result3.getScreenList() : null);
                    ArrayList buildGoodsList = RecommendSimilarViewModel.buildGoodsList(recommendSimilarViewModel, pagingData);
                    MutableStateFlow goodsListFlow = recommendSimilarViewModel.goodsListFlow;
                    while (true) {
                        Object value = goodsListFlow.getValue();
                        if (goodsListFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    // The cursor advances only after the new goods list has been published.
                    recommendSimilarViewModel.pagingHolder.cursor.updateNext(GoodsFlowListState.copy$default(recommendSimilarViewModel.screenState, null, 7));
                }
                return unit;
            }
            case 1: {
                PagingData<RecommendSimilarDto> pagingData = (PagingData) obj;
                // A later page with a null result is ignored: no flow update, no cursor advance
                // and no empty state. An empty goods list still passes this check and advances the
                // cursor.
                if (pagingData.getResult() != null) {
                    ArrayList buildGoodsList = RecommendSimilarViewModel.buildGoodsList(recommendSimilarViewModel, pagingData);
                    // Further pages publish to pagedGoodsFlow rather than goodsListFlow.
                    MutableStateFlow mutableStateFlow = recommendSimilarViewModel.pagedGoodsFlow;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        if (mutableStateFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    recommendSimilarViewModel.pagingHolder.cursor.updateNext(GoodsFlowListState.copy$default(recommendSimilarViewModel.screenState, null, 7));
                }
                return unit;
            }
            default: {
                // This branch behaves exactly like variant 0.
                PagingData<RecommendSimilarDto> pagingData = (PagingData) obj;
                RecommendSimilarDto result = pagingData.getResult();
                String mainGoodsImg = result != null ? result.getMainGoodsImg() : null;
                MutableStateFlow mutableStateFlow = recommendSimilarViewModel.mainImageFlow;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, mainGoodsImg)) {
                        break;
                    }
                }
                RecommendSimilarDto result2 = pagingData.getResult();
                List goodsInfo = result2 != null ? result2.getGoodsInfo() : null;
                if (goodsInfo == null || goodsInfo.isEmpty()) {
                    RecommendSimilarViewModel.showEmptyState(recommendSimilarViewModel);
                } else {
                    RecommendSimilarDto result3 = pagingData.getResult();
                    RecommendSimilarViewModel.updateScreenList(recommendSimilarViewModel, result3 != null ? result3.getScreenList() : null);
                    ArrayList buildGoodsList = RecommendSimilarViewModel.buildGoodsList(recommendSimilarViewModel, pagingData);
                    MutableStateFlow goodsListFlow = recommendSimilarViewModel.goodsListFlow;
                    while (true) {
                        Object value = goodsListFlow.getValue();
                        if (goodsListFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    recommendSimilarViewModel.pagingHolder.cursor.updateNext(GoodsFlowListState.copy$default(recommendSimilarViewModel.screenState, null, 7));
                }
                return unit;
            }
        }
    }
}
