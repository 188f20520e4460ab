/*
 * Shows a toast when the system download manager reports that a download has finished and produced
 * a file.
 */
package com.renvovia.business.widget.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.context.ToastUtils
import com.renvovia.android.infrastructure.i18n.R

class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
            return
        }
        // A missing id yields -1; getUriForDownloadedFile returns null for any id that did not
        // finish successfully, so the toast appears only for a completed download.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadedFileUri = downloadManager.getUriForDownloadedFile(downloadId)
        if (downloadedFileUri != null) {
            ToastUtils.show(R.string.ubc_web_view_download_complete)
        }
    }
}
