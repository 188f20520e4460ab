/*
 * Collects paged similar-goods results into a view model's state flows. In first-page mode it sets
 * the main image, then either resets state when there are no goods, or updates the screen list,
 * publishes the built item list and advances the paging state. In next-page mode it publishes
 * built items to the footer flow and advances paging whenever a result exists. Every flow write
 * uses a compare-and-set retry loop.
 */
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
        // emit always returns Unit and never the suspension marker, since every branch finishes
        // within this call.
        Unit unit = Unit.INSTANCE;
        RecommendSimilarViewModel recommendSimilarViewModel = this.viewModel;
        switch (this.variant) {
            case 0: {
                // The emitted value must be a PagingData; its result may be null, and every branch
                // below handles that case.
                PagingData<RecommendSimilarDto, ?> pagingData = (PagingData) obj;
                RecommendSimilarDto result = pagingData.getResult();
                // A null result yields a null main image, which is still written, so any earlier
                // image is cleared.
                String mainGoodsImg = result != null ? result.getMainGoodsImg() : null;
                MutableStateFlow mutableStateFlow = recommendSimilarViewModel.getMainImageFlow();
                // Rereads the current value and retries until compareAndSet succeeds, so the write
                // takes effect even if another writer changes the flow between the read and the
                // swap.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, mainGoodsImg)) {
                        break;
                    }
                }
                RecommendSimilarDto result2 = pagingData.getResult();
                List goodsInfo = result2 != null ? result2.getGoodsInfo() : null;
                // A null result, a null goods list and an empty goods list all count as no goods;
                // the view model resets its state instead of publishing items.
                if (goodsInfo == null || goodsInfo.isEmpty()) {
                    recommendSimilarViewModel.resetState();
                } else {
                    RecommendSimilarDto result3 = pagingData.getResult();
                    // The screen list is updated before any items are published, and the null
                    // check repeats the guard even though a non-empty goods list implies a result
                    // here.
                    recommendSimilarViewModel.updateList(result3 != null ? result3.getScreenList() : null);
                    ArrayList buildGoodsList = recommendSimilarViewModel.buildItemList(pagingData);
                    MutableStateFlow goodsListFlow = recommendSimilarViewModel.getItemsFlow();
                    while (true) {
                        Object value = goodsListFlow.getValue();
                        if (goodsListFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    // updateNextState runs only after the new list is in the items flow, and only
                    // when goods exist.
                    recommendSimilarViewModel.updateNextState();
                }
                return unit;
            }
            case 1: {
                PagingData<RecommendSimilarDto, ?> pagingData = (PagingData) obj;
                // A null result is skipped entirely: the footer flow keeps its old value and the
                // paging state does not advance.
                if (pagingData.getResult() != null) {
                    ArrayList buildGoodsList = recommendSimilarViewModel.buildItemList(pagingData);
                    // Further pages go to the footer flow, not the items flow, so page 2 results
                    // never replace the first page's item list.
                    MutableStateFlow mutableStateFlow = recommendSimilarViewModel.getFooterFlow();
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        if (mutableStateFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    recommendSimilarViewModel.updateNextState();
                }
                return unit;
            }
            default: {
                PagingData<RecommendSimilarDto, ?> pagingData = (PagingData) obj;
                // Any variant other than 0 or 1 repeats the first-page handling step for step.
                RecommendSimilarDto result = pagingData.getResult();
                String mainGoodsImg = result != null ? result.getMainGoodsImg() : null;
                MutableStateFlow mutableStateFlow = recommendSimilarViewModel.getMainImageFlow();
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, mainGoodsImg)) {
                        break;
                    }
                }
                RecommendSimilarDto result2 = pagingData.getResult();
                List goodsInfo = result2 != null ? result2.getGoodsInfo() : null;
                if (goodsInfo == null || goodsInfo.isEmpty()) {
                    recommendSimilarViewModel.resetState();
                } else {
                    RecommendSimilarDto result3 = pagingData.getResult();
                    recommendSimilarViewModel.updateList(result3 != null ? result3.getScreenList() : null);
                    ArrayList buildGoodsList = recommendSimilarViewModel.buildItemList(pagingData);
                    MutableStateFlow goodsListFlow = recommendSimilarViewModel.getItemsFlow();
                    while (true) {
                        Object value = goodsListFlow.getValue();
                        if (goodsListFlow.compareAndSet(value, buildGoodsList)) {
                            break;
                        }
                    }
                    recommendSimilarViewModel.updateNextState();
                }
                return unit;
            }
        }
    }
}
