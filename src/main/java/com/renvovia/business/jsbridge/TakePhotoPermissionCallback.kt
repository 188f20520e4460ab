/*
 * Handles the result of a permission request made before taking a photo. When every permission is
 * granted, it starts the capture intent from the vessel's host activity, and a
 * TakePhotoResultHandler holding the target file, vessel and callback receives the result. A plain
 * denial completes the bridge callback with a false result. A permanent denial shows a dialog
 * built around TakePhotoDeniedAction. The callback is cast to BridgeResponder, so any callback
 * passed in must be one.
 */
package com.renvovia.business.jsbridge

import android.content.Intent
import app.tasks.PermissionCallback
import com.lxj.xpopup.XPopup
import com.renvovia.business.util.ActivityResults
import com.renvovia.business.widget.dialog.CenterDialogRequestPermissions
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import app.vessel.bridge.BridgeCallback
import java.io.File

class TakePhotoPermissionCallback(
    val intent: Intent,
    val vessel: CommonVesselInterface,
    val callback: BridgeCallback,
    val file: File
) : PermissionCallback {

    /**
     * A partial grant (all false) does nothing here, so the page gets no answer from this method
     * in that case.
     */
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        if (all) {
            // If the launch fails or there is no host activity, the page is told it failed.
            val launched = runCatching {
                // A missing vessel host or host activity makes the elvis yield false without
                // attempting a launch.
                vessel.vesselHost?.hostActivity?.let {
                    ActivityResults.launch(
                        it, intent, TakePhotoResultHandler(
                            file,
                            vessel,
                            callback
                        )
                    )
                    // Reached only if launch returned without throwing; an exception is caught by
                    // runCatching and getOrDefault turns it into false.
                    true
                } ?: false
            }.getOrDefault(false)
            if (!launched) {
                (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
            }
        }
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        if (never) {
            // Permanently denied: explain and offer the way to the settings
            XPopup.Builder(vessel.context)
                .asCustom(
                    CenterDialogRequestPermissions(
                        vessel.context,
                        com.renvovia.android.infrastructure.i18n.R.string.ubc_permission_forbid,
                        TakePhotoDeniedAction(vessel, permissions)
                    )
                )
                .show()
        } else {
            // Report the failure back to the page
            (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
        }
    }
}
