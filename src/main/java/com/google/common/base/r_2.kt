package com.google.common.base

/**
 * Turns one value into another.
 */
interface r_2 {
    fun apply(input: Any?): Any?
}
