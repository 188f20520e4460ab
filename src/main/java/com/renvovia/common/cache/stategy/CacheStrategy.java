package com.renvovia.common.cache.stategy;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.rxjava3.core.Observable;

import com.renvovia.common.cache.core.CacheManager;

/**
 * Strategy applied to either a coroutine flow or an Rx call, given the cache and a base key.
 */
public interface CacheStrategy {

    Flow wrapFlow(CacheManager cache, String baseKey, Flow upstream);

    Observable wrapCall(CacheManager cache, String baseKey, Observable upstream);

    /** Network first, every result also written to the memory and disk caches under the key. */
    static CacheStrategy onlyNetHasCache() {
        return MemoryAndDiskCacheStrategy.INSTANCE;
    }
}
