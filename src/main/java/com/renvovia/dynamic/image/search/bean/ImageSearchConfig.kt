/*
 * Carries an optional list of category filters, which is null when none are given.
 */
package com.renvovia.dynamic.image.search.bean

import java.io.Serializable

data class ImageSearchConfig(
    val filterCategories: List<String>? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -1L
    }
}
