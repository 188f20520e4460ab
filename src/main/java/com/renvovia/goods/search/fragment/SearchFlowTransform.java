/*
 * Wraps an upstream Kotlin Flow so that its values reach each collector through a mapper chosen by
 * variant: paging state, paging data or load state. Collection runs entirely inside the upstream's
 * collect, and this class keeps no state beyond the upstream and the variant.
 */
package com.renvovia.goods.search.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SearchFlowTransform implements Flow {
    /** Selects the mapper that wraps the downstream collector. */
    public final int variant;
    public final Flow upstream;

    public SearchFlowTransform(Flow upstream, int variant) {
        this.variant = variant;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit;
        Unit unit2;
        Unit unit3;
        // Variant 0 uses the paging-state mapper, 1 the paging-data mapper, and any other value
        // the load-state mapper.
        switch (this.variant) {
            case 0:
                Object collect = this.upstream.collect(new PagingStateMapper(flowCollector), continuation);
                unit = Unit.INSTANCE;
                // Follows the suspend-function convention: if the upstream collect suspended, the
                // COROUTINE_SUSPENDED marker is passed up so the caller resumes later; otherwise
                // collection has finished and Unit is returned.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit;
                }
                return collect;
            case 1:
                Object collect2 = this.upstream.collect(new PagingDataMapper(flowCollector), continuation);
                unit2 = Unit.INSTANCE;
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit2;
                }
                return collect2;
            default:
                Object collect3 = this.upstream.collect(new PagingLoadStateMapper(flowCollector), continuation);
                unit3 = Unit.INSTANCE;
                if (collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit3;
                }
                return collect3;
        }
    }
}
