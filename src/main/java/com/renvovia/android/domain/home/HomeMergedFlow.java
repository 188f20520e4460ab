/*
 * Wraps a flow so that collecting it routes the source's values through HomeDtoMapper when kind is
 * 0 and through WishListCountResultCollector for every other kind, each built around the
 * downstream collector. collect returns the coroutine-suspended marker when the source suspends,
 * otherwise Unit, and keeps no state, so each call re-collects source.
 */
package com.renvovia.android.domain.home;

import com.renvovia.android.domain.me.impl.WishListCountResultCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the wrapped flow through the mapping collector selected by {@code kind}.
 */
public final class HomeMergedFlow implements Flow {
    public final int kind;
    public final Flow source;

    /**
     * source is typed as Flow, so neither branch needs a cast.
     */
    public HomeMergedFlow(Flow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                HomeDtoMapper mapCollector = new HomeDtoMapper(collector);
                Object collectResult =
                        source.collect(mapCollector, continuation);
                // The suspended marker is passed back as is so the caller can resume; a finished
                // collection becomes Unit.
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            // Any non-zero kind, not just 1, picks WishListCountResultCollector.
            default: {
                WishListCountResultCollector mapCollector = new WishListCountResultCollector(collector);
                Object collectResult =
                        source.collect(mapCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
        }
    }
}
