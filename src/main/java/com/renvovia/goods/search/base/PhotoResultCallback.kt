/*
 * Turns the album pick result into a path. It needs RESULT_OK and a data URI, passes the URI to
 * i_2.j, and forwards only a non-null result to resultCallBlock.
 */
package com.renvovia.goods.search.base

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.camera.core.impl.utils.executor.i_2

class PhotoResultCallback(
    private val activity: ComponentActivity,
    private val resultCallBlock: (String) -> Unit
) : Function1<ActivityResult, Unit> {
    override fun invoke(activityResult: ActivityResult) {
        // A cancelled pick stops here, so no callback is made.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        activityResult.data?.data?.let { uri ->
            val filePath = i_2.j(activity, uri)
            if (filePath != null) {
                resultCallBlock(filePath)
            }
        }
    }
}
