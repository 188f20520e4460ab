/*
 * Pairs an integer threshold condition with the score it yields.
 */
package com.renvovia.common.perf

import androidx.annotation.Keep

@Keep
data class ScoreConfig(
    val condition: Int,
    val score: Int,
)
