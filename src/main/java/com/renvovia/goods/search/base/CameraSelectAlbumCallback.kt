/*
 * Forwards an album image path to FontFileUtils.handlePhotoPath with code 2, the same code sent to
 * onSourceSelected for the album. The path is dropped if pathCallback is null.
 */
package com.renvovia.goods.search.base

import helper.FontFileUtils
import com.renvovia.goods.search.view.SearchActivity

// album result
class CameraSelectAlbumCallback(private val dialog: CameraSelectDialog):Function1<String, Unit> {
    override fun invoke(photoPath: String) {
        dialog.pathCallback?.let {
            FontFileUtils.handlePhotoPath(it.activity as SearchActivity, photoPath, 2)
        }
    }

}
