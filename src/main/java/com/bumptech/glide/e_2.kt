package com.bumptech.glide

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.RectF
import android.os.Build

/**
 * Launcher icon switching between the multi-brand launcher and the default one, and clipping.
 */
object e_2 {

    private fun multi(context: Context) = ComponentName(context, "com.renvovia.multi.MultiLauncher")

    private fun default(context: Context) = ComponentName(context, "com.renvovia.NewStyleLauncherActivity")

    private fun setEnabled(context: Context, component: ComponentName, enabled: Boolean) {
        context.packageManager.setComponentEnabledSetting(
            component,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** True when the multi-brand launcher is the enabled entry. */
    @JvmStatic
    fun j(context: Context): Boolean {
        val state = context.packageManager.getComponentEnabledSetting(multi(context))
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    /** Switches the launcher entry to the default icon. */
    @JvmStatic
    fun q(context: Context) {
        setEnabled(context, default(context), true)
        setEnabled(context, multi(context), false)
    }

    /** Switches the launcher entry to the multi-brand icon. */
    @JvmStatic
    fun r(context: Context) {
        setEnabled(context, multi(context), true)
        setEnabled(context, default(context), false)
    }

    /** Clips [rect] out of [canvas], so later drawing skips it. */
    @JvmStatic
    fun c(canvas: Canvas, rect: RectF) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(rect)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipRect(rect, Region.Op.DIFFERENCE)
        }
    }

    /** Marks the "me" tab text under [key] as read, so it is not shown again. */
    @JvmStatic
    fun n(context: Context, key: String) {
        context.getSharedPreferences("sp_home_activity", Context.MODE_PRIVATE).edit()
            .putBoolean(key, true).apply()
    }
}
