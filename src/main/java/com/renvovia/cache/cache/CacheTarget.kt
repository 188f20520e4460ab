package com.renvovia.cache.cache

/**
 * Where a cached value is written: the memory cache, the disk cache or both.
 */
enum class CacheTarget {
    Memory,
    Disk,
    MemoryAndDisk,
}
