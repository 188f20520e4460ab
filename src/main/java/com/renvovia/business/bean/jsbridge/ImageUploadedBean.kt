/*
 * Carries upload results and file path strings as two separate non-null lists.
 */
package com.renvovia.business.bean.jsbridge

import com.renvovia.business.bean.order.cancel.UploadImageResult

data class ImageUploadedBean(
    val dataArray : List<UploadImageResult>,
    val filePaths : List<String>
)
