/*
 * Flow decorator that collects its upstream through a NetCacheCollector, which gets the downstream
 * collector along with this flow's key, cache manager and cache target. Nothing runs until collect
 * is called, and each call collects the upstream once with a fresh wrapper.
 */
package com.renvovia.common.cache.ktx;

import com.renvovia.cache.cache.CacheTarget;
import com.renvovia.common.cache.core.CacheManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CacheFlow implements Flow {
    public final String key;
    public final CacheManager cache;
    public final CacheTarget target;
    public final Flow upstream;

    public CacheFlow(Flow upstream, String key, CacheManager cache, CacheTarget target) {
        this.upstream = upstream;
        this.key = key;
        this.cache = cache;
        this.target = target;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(
                new NetCacheCollector(collector, this.key, this.cache, this.target), continuation
        );

        // Follows the coroutine convention: if the upstream suspended, the suspension marker goes
        // back unchanged; otherwise completion is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
