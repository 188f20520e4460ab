/*
 * Turns a source flow into a mapped flow by wrapping the downstream collector in one of three
 * collectors picked by kind, then collecting source into that wrapper. Only kind and source are
 * held, so each collect restarts collection of source with a new mapping collector. The call
 * returns the coroutine-suspended marker when the source suspends and Unit otherwise.
 * MeSwitchFlow's kind 0 casts its source to this class, so its UserMainInfoResultCollector ends up
 * as the downstream collector wrapped here.
 */
package com.renvovia.android.domain.home;

import com.renvovia.android.domain.me.impl.UserMainInfoCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the wrapped flow through the mapping collector selected by {@code kind}.
 */
public final class HomeSwitchFlow implements Flow {
    /**
     * 0 selects HomeNetResultMapper, 1 UserMainInfoCollector, and any other value HomeDtoMapper.
     */
    public final int kind;
    /**
     * Collected anew on every collect call; no cast is needed because it is already typed as Flow.
     */
    public final Flow source;

    public HomeSwitchFlow(Flow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                HomeNetResultMapper mapCollector = new HomeNetResultMapper(collector);
                Object collectResult =
                        source.collect(mapCollector, continuation);
                // Passing the suspended marker through lets the caller resume later; a finished
                // collection returns Unit.
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            case 1: {
                UserMainInfoCollector mapCollector = new UserMainInfoCollector(collector);
                Object collectResult =
                        source.collect(mapCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            // HomeMergedFlow's kind 0 wraps collectors with this same class.
            default: {
                HomeDtoMapper mapCollector = new HomeDtoMapper(collector);
                Object collectResult =
                        source.collect(mapCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
        }
    }
}
