/*
 * Reacts to the outcome of the camera permission request that CameraSelectClickListener builds. A
 * full grant posts a CameraLaunchRunnable to the main handler, passing on the intent, target file
 * and path callback unchanged. A denial flagged as do-not-ask-again shows a permission dialog
 * whose action is a CameraDeniedCallback. Any other denial does nothing.
 */
package com.renvovia.goods.search.base

import android.content.Intent
import app.device.EnvManager
import app.tasks.PermissionCallback
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.business.widget.dialog.CenterDialogRequestPermissions
import com.renvovia.goods.search.view.SearchActivity
import java.io.File

// camera permissions
class CameraPermissionHandler(
    val activity: SearchActivity,
    val intent: Intent,
    val photoFile: File,
    val resultCallback: (String) -> Unit
) :PermissionCallback {
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        // Nothing is launched unless allGranted is true. A partial grant is ignored.
        if (allGranted) {
            EnvManager.mainHandler.post(CameraLaunchRunnable(this, activity, intent, photoFile, resultCallback))
        }
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
        // An ordinary denial returns quietly and shows no dialog.
        if (!doNotAskAgain) return
        val popupInfo = PopupInfo().apply {
            a = true
            b = true
            c = true
            d = null
            e = null
            h = 15.0f
            i = false
            k = null
            m = true
            n = true
            o = false
            p = false
            q = false
            r = false
        }
        // The dialog receives the denied permissions through CameraDeniedCallback, which opens
        // this app's details page in system settings.
        CenterDialogRequestPermissions(activity, I18nR.string.ubc_permission_forbid,CameraDeniedCallback(activity, permissions)).apply {
            this.popupInfo = popupInfo
            show()
        }
    }
}
