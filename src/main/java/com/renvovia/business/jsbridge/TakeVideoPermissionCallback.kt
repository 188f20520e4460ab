/*
 * Handles the result of a permission request made before recording a video. It follows the same
 * steps as the photo flow: a full grant launches the intent, a plain denial completes the callback
 * with false, and a permanent denial opens the settings dialog. The result goes to a
 * TakeVideoResultCallback that gets only the optional file and the callback, not the vessel.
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

class TakeVideoPermissionCallback(
    val intent: Intent,
    val vessel: CommonVesselInterface,
    val callback: BridgeCallback,
    val file: File?
) : PermissionCallback {

    /**
     * A partial grant (all false) leaves the callback uncompleted.
     */
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        if (all) {
            // The host activity is checked up front, so the missing-host failure and the launch
            // failure take separate branches but give the same false result.
            val activity = vessel.vesselHost?.hostActivity
            if (activity != null) {
                // A launch failure gives the page a false result.
                runCatching {
                    // A null file is passed through unchanged to the result callback.
                    ActivityResults.launch(
                        activity, intent, TakeVideoResultCallback(file, callback)
                    )
                }.onFailure {
                    (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
                }
            } else {
                (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
            }
        }
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        // Only a permanent denial reaches the dialog. TakeVideoDeniedAction gets the denied
        // permission list so it can act on it.
        if (never) {
            // Permanently denied: explain and offer the way to the settings
            XPopup.Builder(vessel.context)
                .asCustom(
                    CenterDialogRequestPermissions(
                        vessel.context,
                        com.renvovia.android.infrastructure.i18n.R.string.ubc_permission_forbid,
                        TakeVideoDeniedAction(vessel, permissions)
                    )
                )
                .show()
        } else {
            // Report the failure back to the page
            (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
        }
    }
}
