/*
 * Prompts the user toward the system notification settings, but only when notifications are
 * disabled for this app; otherwise it shows nothing. The confirm action opens the settings for
 * this package and uid, and the cancel action only closes the dialog, which can also be dismissed.
 */
package com.renvovia.android.infrastructure.component.biz.sku

import android.content.Context
import app.util.AppUtils
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.business.body.details.SkuSubscribeBody
import androidx.core.app.NotificationManagerCompat
import app.text.RichTextRenderer

fun showSubscribeDialog(context: Context, dialogInfo: SkuSubscribeBody.SubscribeDialog) {
    // 通知未开启时弹窗引导用户去系统设置开启
    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        DialogBuilder(context).apply {
            title = dialogInfo.title
            // Null content is turned into an empty string before rendering, so the dialog still
            // builds.
            content = RichTextRenderer.buildSpannableWithDefaults(dialogInfo.content.orEmpty(), null)
            confirmAction = d_2(dialogInfo.confirmButton.text, 12f, 34) {
                AppUtils.openNotificationSettings(
                    context,
                    context.packageName,
                    context.applicationInfo.uid
                )
            }
            cancelAction = d_2(dialogInfo.cancelButton.text, 12f, 34)
            cancelable = true
        }.show()
    }
}
