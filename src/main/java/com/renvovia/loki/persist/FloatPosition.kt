/*
 * Holds four nullable Int edges, so any edge can be left unset.
 */
package com.renvovia.loki.persist

data class FloatPosition(
    val left: Int?,
    val top: Int?,
    val right: Int?,
    val bottom: Int?
)
