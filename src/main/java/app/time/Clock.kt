package app.time

/**
 * The wall clock, so time can be supplied in tests.
 */
interface Clock {
    fun currentTimeMillis(): Long
}
