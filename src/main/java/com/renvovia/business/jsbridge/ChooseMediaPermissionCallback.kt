package com.renvovia.business.jsbridge

import android.content.Intent
import app.tasks.PermissionCallback
import com.lxj.xpopup.XPopup
import com.renvovia.business.util.ActivityResults
import com.renvovia.business.widget.dialog.CenterDialogRequestPermissions
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import app.vessel.bridge.BridgeCallback

/**
 * Runs after the gallery permission request. On a full grant it opens the picker, whose result is
 * sent back to the page. On denial it tells the page or points the user to settings.
 */
class ChooseMediaPermissionCallback(
    val vessel: CommonVesselInterface,
    val intent: Intent,
    val callback: BridgeCallback
) : PermissionCallback {
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        if (all) {
            runCatching {
                vessel.vesselHost?.hostActivity?.let {
                    ActivityResults.launch(it, intent, ChooseMediaResultHandler(callback, vessel))
                }
            }
        }
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        if (never) {
            XPopup.Builder(vessel.context)
                .asCustom(
                    CenterDialogRequestPermissions(
                        vessel.context,
                        com.renvovia.android.infrastructure.i18n.R.string.ubc_permission_forbid,
                        ChooseMediaDeniedAction(vessel, permissions)
                    )
                )
                .show()
        } else {
            (callback as BridgeResponder).complete(android.support.v4.media.session.a_2.n(false))
        }
    }
}
