// Stand-in for EasyFloat's PermissionFragment (com.lzf.easyfloat.permission, not served): a
// headless fragment that opens the system's "draw over other apps" screen for this app and, back
// from it, tells the waiting listener (a_4) whether the permission is on, then removes itself.
package com.lzf.easyfloat.permission

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

class PermissionFragment : Fragment() {

    @Deprecated("platform fragment callback")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
            deliver()
            return
        }
        try {
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)),
                REQUEST_CODE
            )
        } catch (e: Exception) {
            deliver()
        }
    }

    @Deprecated("platform fragment callback")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) deliver()
    }

    private fun deliver() {
        val activity = activity ?: return
        val granted = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)
        a_4?.let {
            if (granted) it.onGranted()
            else it.onDenied("No permission exception. You need to turn on overlay permissions.")
        }
        a_4 = null
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    companion object {
        private const val REQUEST_CODE = 199

        @JvmField
        var a_4: OnPermissionResult? = null
    }
}
