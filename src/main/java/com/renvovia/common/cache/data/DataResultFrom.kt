/*
 * Names the source of a result: network, memory or disk.
 */
package com.renvovia.common.cache.data

enum class DataResultFrom {
    Net,
    Memory,
    Disk;

    companion object
}
