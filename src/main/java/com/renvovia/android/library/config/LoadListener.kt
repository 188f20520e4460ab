package com.renvovia.android.library.config

/**
 * Told when a config instance has loaded its items; as a listener of the instance it reports
 * state 2, loaded.
 */
abstract class LoadListener<T> : (UbConfigInstance) -> Unit {
    abstract fun onDataStateUpdate(state: Int, data: T?)

    override fun invoke(instance: UbConfigInstance) = onDataStateUpdate(STATE_LOADED, null)

    companion object {
        const val STATE_LOADED = 2
    }
}
