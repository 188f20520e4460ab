// Stand-in for EasyFloat's PermissionUtils (com.lzf.easyfloat.permission, not served): whether the
// app may draw over other apps (always before Android 6).
package com.lzf.easyfloat.permission

import android.content.Context
import android.os.Build
import android.provider.Settings

object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)
}
