/*
 * Bundle key for a changed item's domBlocksInfo payload in LokiDiffCallback.
 */
package com.renvovia.loki.callback

const val DOM_BLOCKS_INFO = "domBlocksInfo"
