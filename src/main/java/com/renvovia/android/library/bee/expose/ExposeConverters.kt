/*
 * Both lookups forward to ExposeConfig, so they return its one shared converter.
 */
package com.renvovia.android.library.bee.expose

object ExposeConverters {
    @JvmStatic
    fun defaultConverter(): ExposeConverter = ExposeConfig.defaultConverter()

    @JvmStatic
    fun getDefault(): ExposeConverter = ExposeConfig.getDefault()
}
