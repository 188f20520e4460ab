/*
 * Runs on the main thread once camera permission is granted: it clears c_2.d, then starts the
 * capture intent through CommonUtils and routes the result to a CameraResultCallback that checks
 * photoFile.
 */
package com.renvovia.goods.search.base

import android.content.Intent
import com.bumptech.glide.c_2
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.search.view.SearchActivity
import java.io.File

// camera open
class CameraLaunchRunnable(
    val owner: CameraPermissionHandler,
    val activity: SearchActivity,
    val intent: Intent,
    val photoFile: File,
    val resultCallBlock: (String) -> Unit
) : Runnable {
    override fun run() {
        // Any exception from starting the capture is swallowed by runCatching, so nothing is
        // launched and resultCallBlock is not called.
        runCatching {
            c_2.d=false
            // saveAlbum is passed as false, so the captured photo is never copied to the album on
            // this path.
            with(CommonUtils) { activity.launchActivityForResult(intent,
                CameraResultCallback(photoFile, false, activity, resultCallBlock)) }
        }
    }
}
