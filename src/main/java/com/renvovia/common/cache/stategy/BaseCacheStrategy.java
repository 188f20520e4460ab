package com.renvovia.common.cache.stategy;

import com.renvovia.cache.cache.CacheTarget;

/**
 * Base of the strategies that write net results to the cache; subclasses must still supply
 * both wrapFlow and wrapCall.
 */
public abstract class BaseCacheStrategy implements CacheStrategy {
    /** Where the net results are written. */
    public abstract CacheTarget getCacheTargetMethod();

    /** Passed on as the net-and-write flow's ignoreError flag. */
    public abstract boolean getNeedUpdateCacheTime();
}
