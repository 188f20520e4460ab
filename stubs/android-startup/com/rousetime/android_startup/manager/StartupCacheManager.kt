/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * Remembers which task classes have run; such a task does not run again until clear is called.
 */
package com.rousetime.android_startup.manager

import java.util.concurrent.ConcurrentHashMap

class StartupCacheManager private constructor() {

    private val initialized = ConcurrentHashMap.newKeySet<Class<*>>()

    internal fun hadInitialized(type: Class<*>): Boolean = initialized.contains(type)

    internal fun saveInitialized(type: Class<*>) {
        initialized.add(type)
    }

    fun clear() {
        initialized.clear()
    }

    companion object {
        @JvmStatic
        val instance = StartupCacheManager()
    }
}
