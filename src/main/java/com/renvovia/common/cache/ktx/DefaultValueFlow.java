/*
 * Flow decorator that collects its source through a CacheWriteCollector built from the downstream
 * collector, the key and a fixed value held since construction. Each collect call builds a new
 * wrapper. It returns the suspension marker if the source suspended, or Unit once the source
 * completes.
 */
package com.renvovia.common.cache.ktx;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultValueFlow implements Flow {
    public final Flow source;
    public final String key;
    public final Object value;

    public DefaultValueFlow(Flow source, String key, Object value) {
        this.source = source;
        this.key = key;
        this.value = value;
    }

    @Nullable
    @Override
    public final Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        Flow upstream = this.source;
        Object result = upstream.collect(new CacheWriteCollector(collector, this.key, this.value), continuation);

        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
