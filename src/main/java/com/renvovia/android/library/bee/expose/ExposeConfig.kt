package com.renvovia.android.library.bee.expose

/**
 * The converter that exposure and click binding use unless a caller brings its own.
 */
object ExposeConfig {
    private val eventConverter = EventConverterImpl()

    @JvmStatic
    fun getEventConverter(): EventConverterImpl = eventConverter

    @JvmStatic
    fun getConverter(): ExposeConverter = eventConverter

    @JvmStatic
    fun converter(): ExposeConverter = eventConverter

    @JvmStatic
    fun defaultConverter(): ExposeConverter = eventConverter

    @JvmStatic
    fun defaultConfig(): ExposeConverter = eventConverter

    @JvmStatic
    fun getDefault(): ExposeConverter = eventConverter
}
