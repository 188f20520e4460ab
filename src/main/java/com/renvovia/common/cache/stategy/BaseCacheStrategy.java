package com.renvovia.common.cache.stategy;

/**
 * Empty base; subclasses must still supply both wrapFlow and wrapCall.
 */
public abstract class BaseCacheStrategy implements CacheStrategy {
}
