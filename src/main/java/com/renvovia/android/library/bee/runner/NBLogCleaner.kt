package com.renvovia.android.library.bee.runner

/** Removes log files that are no longer worth sending. */
interface NBLogCleaner {
    fun clean()
}
