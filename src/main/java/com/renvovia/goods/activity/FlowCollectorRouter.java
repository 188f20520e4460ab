/*
 * Flow that wraps a source flow and, on each collect, picks one of six collector wrappers by its
 * variant number. It then collects the source through that wrapper, so the wrapper sits between
 * the source and the caller's collector. Values 0 to 4 each select one wrapper, and any other
 * value falls to the last. A suspension result from the source is passed through unchanged, and
 * any other result becomes Unit.
 */
package com.renvovia.goods.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorRouter implements Flow {
    /**
     * Fixed at construction, so every collect on one instance uses the same wrapper.
     */
    public final int variant;
    /**
     * Upstream flow; it is collected again on each collect call, with a new wrapper each time.
     */
    public final Flow source;

    public FlowCollectorRouter(Flow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        int variant = this.variant;
        Flow source = this.source;
        switch (variant) {
            case 0:
                PagingItemsFlowCollector pagingItemsFlowCollector = new PagingItemsFlowCollector(collector);
                Object collect = source.collect(pagingItemsFlowCollector, continuation);
                Unit unit = Unit.INSTANCE;
                // A COROUTINE_SUSPENDED result must go back to the caller so the coroutine
                // suspends. Returning Unit in its place would report collection as finished while
                // it is still running.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit;
                }
                return collect;
            case 1:
                PagingFirstFlowCollector pagingFirstFlowCollector = new PagingFirstFlowCollector(collector);
                Object collect2 = source.collect(pagingFirstFlowCollector, continuation);
                Unit unit2 = Unit.INSTANCE;
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit2;
                }
                return collect2;
            case 2:
                // Same-named collector classes live in different packages, so the fully qualified
                // names decide which one each case builds, for example case 2 versus the default.
                com.renvovia.goods.category.detail.PagingLoadStateCollector pagingLoadStateCollector = new com.renvovia.goods.category.detail.PagingLoadStateCollector(collector);
                Object collect3 = source.collect(pagingLoadStateCollector, continuation);
                Unit unit3 = Unit.INSTANCE;
                if (collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit3;
                }
                return collect3;
            case 3:
                com.renvovia.goods.category.detail.PagingRefreshCollector pagingRefreshCollector = new com.renvovia.goods.category.detail.PagingRefreshCollector(collector);
                Object collect4 = source.collect(pagingRefreshCollector, continuation);
                Unit unit4 = Unit.INSTANCE;
                if (collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit4;
                }
                return collect4;
            case 4:
                com.renvovia.goods.search.view.PagingItemsCollector pagingItemsCollector = new com.renvovia.goods.search.view.PagingItemsCollector(collector);
                Object collect5 = source.collect(pagingItemsCollector, continuation);
                Unit unit5 = Unit.INSTANCE;
                if (collect5 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit5;
                }
                return collect5;
            // Catches negative values and anything above 4, not just 5.
            default:
                com.renvovia.goods.search.view.PagingLoadStateCollector pagingLoadStateCollector2 = new com.renvovia.goods.search.view.PagingLoadStateCollector(collector);
                Object collect6 = source.collect(pagingLoadStateCollector2, continuation);
                Unit unit6 = Unit.INSTANCE;
                if (collect6 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit6;
                }
                return collect6;
        }
    }
}
