/*
 * Handles the camera app's result. On RESULT_OK, if the output file exists, it can copy that file
 * to the album through ImageSaver, then hands the file's absolute path to resultCallBlock.
 */
package com.renvovia.goods.search.base

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.renvovia.business.util.ImageSaver
import java.io.File

class CameraResultCallback(
    private val photoFile: File,
    private val saveAlbum: Boolean,
    private val activity: ComponentActivity,
    private val resultCallBlock: (String) -> Unit
) : Function1<ActivityResult, Unit> {
    override fun invoke(activityResult: ActivityResult) {
        // Both checks must pass. A cancelled capture, or one that left no file, gives no callback
        // at all.
        if (activityResult.resultCode == Activity.RESULT_OK && photoFile.exists()) {

            // save to album
            if (saveAlbum) {
                ImageSaver.saveToAlbum(activity, photoFile.name, photoFile)
            }

            resultCallBlock(photoFile.absolutePath)
        }
    }
}
