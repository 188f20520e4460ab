package com.renvovia.android.domain.home.dto

/**
 * Text alignment values of a module theme. Matching ignores case; start and end also accept left
 * and right.
 */
class Align {
    companion object {
        const val START = "start"
        const val CENTER = "center"
        const val END = "end"

        fun isStart(align: String?): Boolean =
            START.equals(align, true) || "left".equals(align, true)

        fun isCenter(align: String?): Boolean = CENTER.equals(align, true)

        fun isEnd(align: String?): Boolean =
            END.equals(align, true) || "right".equals(align, true)
    }
}
