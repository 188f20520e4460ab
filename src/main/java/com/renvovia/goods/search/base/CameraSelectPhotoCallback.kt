/*
 * Forwards a captured photo path to FontFileUtils.handlePhotoPath with code 1, matching
 * onSourceSelected(1). The path is dropped when pathCallback is null.
 */
package com.renvovia.goods.search.base

import helper.FontFileUtils
import com.renvovia.goods.search.view.SearchActivity

class CameraSelectPhotoCallback(private val dialog: CameraSelectDialog):
    Function1<String, Unit> {
    override fun invoke(photoPath: String) {
        dialog.pathCallback?.let {
            FontFileUtils.handlePhotoPath(it.activity as SearchActivity, photoPath, 1)
        }
    }
}
