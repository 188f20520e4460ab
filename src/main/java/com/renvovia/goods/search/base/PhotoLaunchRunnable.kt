/*
 * The main-thread step of the album path: after permission is granted it clears c_2.d and launches
 * the pick intent, routing the result to PhotoResultCallback.
 */
package com.renvovia.goods.search.base

import android.content.Intent
import com.bumptech.glide.c_2
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.search.view.SearchActivity

// photo open
class PhotoLaunchRunnable(
    val owner: PhotoPermissionHandler,
    val activity: SearchActivity,
    val intent: Intent,
    val resultCallBlock: (String) -> Unit
) : Runnable {
    override fun run() {
        // Any exception from launching is swallowed, so a failure gives no result and no path.
        runCatching {
            c_2.d=false
            with(CommonUtils) { activity.launchActivityForResult(intent,
                PhotoResultCallback(activity, resultCallBlock)) }
        }

    }
}
