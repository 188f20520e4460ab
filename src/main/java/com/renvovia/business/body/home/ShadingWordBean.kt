package com.renvovia.business.body.home

import java.io.Serializable

/**
 * A word shown in the search box as a hint; type is null for a plain keyword. isDefault marks the
 * app's own default hint wrapped as a word.
 */
data class ShadingWordBean(
    val word: String?,
    val type: String?,
    val itemTrack: String?,
    val jumpUrl: String?,
) : Serializable {
    var isDefault: Boolean = false
}
