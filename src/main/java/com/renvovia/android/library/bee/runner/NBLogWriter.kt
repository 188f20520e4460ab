package com.renvovia.android.library.bee.runner

/** Writes one log bean to the runner's directory. */
interface NBLogWriter {
    fun write(any: Any)
}
