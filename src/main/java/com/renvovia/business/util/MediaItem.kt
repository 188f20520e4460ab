/*
 * Serializable value describing one media entry: its identifier, URI, date, MIME type and optional
 * duration and size.
 */
package com.renvovia.business.util

import java.io.Serializable

data class MediaItem(
    val id: Long,
    val uri: String,
    val date: Long,
    val mimeType: String,
    val duration: Long? = null,
    val size: Long? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
