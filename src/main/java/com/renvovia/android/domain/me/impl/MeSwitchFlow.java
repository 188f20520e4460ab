package com.renvovia.android.domain.me.impl;

import com.renvovia.android.domain.home.HomeSwitchFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the wrapped source through the collector selected by {@code kind};
 * the default kind emits the source object itself.
 */
public final class MeSwitchFlow implements Flow {
    /**
     * 0 wraps the collector; any other value emits source directly.
     */
    public final int kind;
    public final Object source;

    /**
     * source's type must match kind: HomeSwitchFlow for 0, any object otherwise. A mismatch throws ClassCastException in collect.
     */
    public MeSwitchFlow(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                UserMainInfoResultCollector mapCollector = new UserMainInfoResultCollector(collector);
                Object collectResult =
                        ((HomeSwitchFlow) source).collect(mapCollector, continuation);
                // A COROUTINE_SUSPENDED result is passed up so the caller suspends; anything else
                // means collection is done, reported as Unit.
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            // Emits exactly one value, source itself, and then completes.
            default: {
                Object key = source;
                Object collectResult = collector.emit(key, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
        }
    }
}
