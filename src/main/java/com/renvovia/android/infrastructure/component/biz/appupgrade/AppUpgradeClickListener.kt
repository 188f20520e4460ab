/*
 * Handles both upgrade buttons by action code: 0 finishes the activity, and any other value calls
 * d_2.B with the activity and EnvManager.packageName.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade

import android.view.View
import com.facebook.appevents.cloudbridge.d_2
import app.device.EnvManager

class AppUpgradeClickListener(
    private val activity: AppUpgradeActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            else -> d_2.B(
                activity,
                EnvManager.packageName
            )
        }
    }
}
