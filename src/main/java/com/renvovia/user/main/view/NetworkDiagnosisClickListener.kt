/*
 * Routes clicks on the network diagnosis screen by action number: 0 closes the screen, 1 starts
 * the diagnosis, and any other value copies the activity's result to the clipboard.
 */
package com.renvovia.user.main.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.context.ToastUtils
import com.google.gson.GsonBuilder
import com.renvovia.android.infrastructure.i18n.R

internal class NetworkDiagnosisClickListener(
    private val activity: NetworkDiagnosisActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = activity

        when (action) {
            0 -> { // back
                activity.finish()
            }
            1 -> { // run the diagnosis
                activity.startDiagnosis()
            }
            else -> { // copy the results as JSON
                // With no result yet, nothing is copied and no toast appears.
                val result = activity.result ?: return
                // Gson serializes the result object as indented JSON text.
                val json =
                    GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .toJson(result)
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label comes from the network_diag_results string and the clip body is
                // the JSON; the toast then confirms the copy.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        activity.getString(R.string.network_diag_results),
                        json,
                    ),
                )
                ToastUtils.show(activity.getString(R.string.ubc_copied))
            }
        }
    }
}
