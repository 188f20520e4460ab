/*
 * Holds a media selection: a nullable list of per-file details plus a count that defaults to 1
 * when omitted.
 */
package com.renvovia.business.bean.jsbridge

data class MediaSelectedBean(
    val tempFiles: List<MediaFileBean>?,
    val chooseCount: Int? = 1
) {
    /**
     * Every field defaults to null, so any subset of them may be supplied.
     */
    data class MediaFileBean(
        val tempFilePath: String? = null,
        val size: Long? = null,
        val duration: Long? = null,
        val height: Int? = null,
        val width: Int? = null,
        val fileType: String? = null,
        val thumbnail: String? = null
    )
}
