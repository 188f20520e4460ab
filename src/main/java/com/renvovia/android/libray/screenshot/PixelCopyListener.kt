/*
 * Turns a PixelCopy completion into a callback, passing the target bitmap on success and null for
 * any other result code.
 */
package com.renvovia.android.libray.screenshot

import android.graphics.Bitmap
import android.view.PixelCopy

class PixelCopyListener(
    val callback: (Bitmap?) -> Unit,
    val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) callback(bitmap)
        else callback(null)
    }
}
