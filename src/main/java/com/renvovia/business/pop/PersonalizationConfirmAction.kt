/*
 * Runs after a confirm update succeeds: it clears all bottom pops, shows a long toast with the
 * confirm text, then asks BottomPopHelper to request personalization again.
 */
package com.renvovia.business.pop

import android.app.Activity
import android.widget.Toast
import app.context.ToastUtils
import com.renvovia.android.infrastructure.i18n.R

class PersonalizationConfirmAction(
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        BottomPopHelper.removeAll()
        ToastUtils.showToast(
            duration = Toast.LENGTH_LONG,
            hintInfo = activity.getString(R.string.personalization_guide_info_view_confirm_toast)
        )
        BottomPopHelper.requestPersonalization()
    }
}
