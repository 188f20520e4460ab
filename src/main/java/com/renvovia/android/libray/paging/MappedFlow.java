/*
 * Flow that delegates collection to source, passing the collector straight through when flowType
 * is 0 and wrapping it in a HotWordCollector for any other value.
 */
package com.renvovia.android.libray.paging;

import com.renvovia.goods.search.viewmodel.HotWordCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int flowType;
    public final Flow source;

    public MappedFlow(Flow source, int flowType) {
        this.flowType = flowType;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        switch (this.flowType) {
            case 0:
                result = this.source.collect(collector, continuation);
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any
                // completed result is replaced by Unit, as a suspend function returning Unit must
                // do.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                break;
            default:
                result = this.source.collect(new HotWordCollector(collector), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                break;
        }
        return result;
    }
}
