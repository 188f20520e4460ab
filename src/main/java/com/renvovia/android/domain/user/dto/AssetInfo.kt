/*
 * Serializable entry in which every field may be null.
 */
package com.renvovia.android.domain.user.dto

import java.io.Serializable

data class AssetInfo(
    val code: String?,
    val icon: String?,
    val title: String?,
    val url: String?,
    val value: String?,
    val needLogin: Boolean?,
):Serializable {
    companion object {
        /**
         * Pinned so Java serialization does not compute an id from the class shape.
         */
        private const val serialVersionUID = -1L
    }
}
