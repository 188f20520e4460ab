package com.renvovia.goods.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Same shape as FlowCollectorRouter, but it holds a Flow directly, so no cast is needed. Variants
 * 0 to 2 pick a collector, and every other value uses NonNullListCollector.
 */
public final class FlowCollectorSwitch implements Flow {
    /**
     * Set once in the constructor; selects the wrapper for every collect on this instance.
     */
    public final int variant;
    /**
     * Upstream flow; each collect call collects it again through a new wrapper.
     */
    public final Flow source;

    public FlowCollectorSwitch(Flow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        int variant = this.variant;
        Flow source = this.source;
        switch (variant) {
            case 0:
                // Case 0 uses the NonNullListFilterCollector of this package, and case 1 uses a
                // different class of the same name from category.detail.
                Object collect = source.collect(new NonNullListFilterCollector(collector), continuation);
                Unit unit = Unit.INSTANCE;
                // Passes COROUTINE_SUSPENDED back so the caller suspends; any completed result is
                // replaced by Unit.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit;
                }
                return collect;
            case 1:
                Object collect2 = source.collect(new com.renvovia.goods.category.detail.NonNullListFilterCollector(collector), continuation);
                Unit unit2 = Unit.INSTANCE;
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit2;
                }
                return collect2;
            case 2:
                // Each case wraps the caller's collector in a new instance, so each collect call
                // gets its own wrapper.
                Object collect3 = source.collect(new com.renvovia.goods.search.fragment.ListFilterCollector(collector), continuation);
                Unit unit3 = Unit.INSTANCE;
                if (collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit3;
                }
                return collect3;
            default:
                // Negative variants reach this branch too.
                Object collect4 = source.collect(new com.renvovia.goods.search.view.NonNullListCollector(collector), continuation);
                Unit unit4 = Unit.INSTANCE;
                if (collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return unit4;
                }
                return collect4;
        }
    }
}
