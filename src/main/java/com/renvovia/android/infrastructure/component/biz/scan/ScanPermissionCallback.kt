/*
 * A permission result handler tied to a fragment. When every requested permission is granted, it
 * routes to "/scan". When the denial is permanent, it shows a centered dialog whose action passes
 * the denied permissions to t1_2.G. A partial grant or a denial that can still be asked again does
 * nothing.
 */
package com.renvovia.android.infrastructure.component.biz.scan

import androidx.camera.camera2.internal.t1_2
import androidx.fragment.app.Fragment
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.widget.dialog.CenterDialogRequestPermissions
import app.tasks.PermissionCallback
import jp.RouterHelper

class ScanPermissionCallback(private val fragment: Fragment) : PermissionCallback {
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        if (all) {
            // requireContext throws if the fragment is no longer attached when the result arrives.
            RouterHelper.navigate(fragment.requireContext(), "/scan")
        }
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        // A denial that can still be asked again is ignored, so the user can be prompted again
        // later.
        if (never) {
            val context = fragment.requireContext()
            val popupInfo = PopupInfo().apply {
                a = true
                b = true
                c = true
                d = null
                e = null
                h = 15f
                i = false
                k = null
                m = true
                n = true
                o = false
                p = false
                q = false
                r = false
            }
            // Permission permanently denied: offer to open the app settings
            val popupView: BasePopupView = CenterDialogRequestPermissions(
                context,
                R.string.ubc_permission_forbid
            ) {
                t1_2.G(fragment.requireContext(), permissions)
            }
            val popupType = PopupType.Center
            // The popup info has to be assigned before show so the popup is built with these
            // settings.
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }
}
