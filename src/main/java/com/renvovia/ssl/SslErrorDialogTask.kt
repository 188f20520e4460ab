/*
 * Shows a dialog asking whether to trust an image certificate, on behalf of
 * ImageSslUserConfirmHandler. Trust, retry and a dialog that fails to show each clear
 * pendingDecision and call signalDecision, so each wakes a waiting thread. Trust saves
 * is_accepted_image_ssl and retry sets userRejected, and these decide what checkCustomValidation
 * returns next.
 */
package com.renvovia.ssl

import android.app.Activity
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import app.context.AppContext

class SslErrorDialogTask(
    val activity: Activity,
    val handler: ImageSslUserConfirmHandler,
) : Runnable {

    override fun run() {
        val builder = DialogBuilder(activity)
        
        builder.title = activity.getString(R.string.image_ssl_error_dialog_title)
        builder.content = activity.getString(R.string.image_ssl_error_dialog_content)
        // Neither back nor an outside tap can close the dialog without a choice.
        builder.enableBackPress = false
        builder.enableTouchOutside = false
        
        // trust button
        builder.confirmAction = d_2(activity.getString(R.string.image_ssl_error_dialog_btn_trust), null, null) {
            handler.pendingDecision = false
            // Written before signalling, so a woken thread's checkCustomValidation returns true.
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "is_accepted_image_ssl", true)
            handler.signalDecision()
        }.apply {
            f = NbEventBean("click", null, null, "btn:trust", "dialog", null, null, null, null, null, null, null,
                null, "app-267bfc39", null)
            e = PageManager.pager
        }
        
        // retry button
        builder.cancelAction = d_2(activity.getString(R.string.image_ssl_error_dialog_btn_retry), null, null) {
            handler.pendingDecision = false
            // Later checkCustomValidation calls then throw CertificateException unless acceptance
            // was already saved.
            handler.userRejected = true
            handler.signalDecision()
        }.apply {
            f = NbEventBean("click", null, null, "btn:retry", "dialog", null, null, null, null, null, null, null,
                null, "app-ddcbd4df", null)
            e = PageManager.pager
        }
        
        val dialog = builder.show2()
        // No button can fire if the dialog never appeared, so waiters are released with no
        // decision recorded, and checkCustomValidation returns false unless acceptance was saved
        // earlier.
        if (!dialog.isShow) {
            LogUtil.e("ImageSslHandler", "dialog not shown")
            handler.pendingDecision = false
            handler.signalDecision()
        }
    }
}
