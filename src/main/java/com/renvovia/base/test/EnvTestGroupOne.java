/*
 * CacheProvider subclass that adds no members of its own.
 */
package com.renvovia.base.test;

import cache.CacheProvider;

public final class EnvTestGroupOne extends CacheProvider {

}
