/*
 * Wraps an upstream Flow so that each collection goes through one of three collector wrappers,
 * picked by an int fixed at construction. The upstream emits into that wrapper, which is built
 * around the downstream collector.
 */
package com.renvovia.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlow implements Flow {
    public final int type;
    public final Flow upstream;


    public SwitchingFlow(Flow flow, int type) {
        this.type = type;
        this.upstream = flow;
    }

    // The type selects which collector wraps the downstream collector.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (type) {
            case 0: {
                AppendStateCollector appendStateCollector = new AppendStateCollector(collector);
                Object collect = this.upstream.collect(appendStateCollector, continuation);
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends. Any
                // finished result is replaced by Unit, the value a completed collect returns.
                return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
            }
            case 1: {
                LoadingStateCollector loadingStateCollector = new LoadingStateCollector(collector);
                Object collect2 = this.upstream.collect(loadingStateCollector, continuation);
                return collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect2;
            }
            // Every other type, such as 2 or -1, lands here and gets the refresh wrapper.
            default: {
                RefreshStateCollector refreshStateCollector = new RefreshStateCollector(collector);
                Object collect3 = this.upstream.collect(refreshStateCollector, continuation);
                return collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect3;
            }
        }
    }
}
