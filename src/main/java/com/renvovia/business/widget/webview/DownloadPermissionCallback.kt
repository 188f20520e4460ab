package com.renvovia.business.widget.webview

import app.tasks.PermissionCallback

/**
 * Starts a page's file download once the storage permission is granted; a refusal drops it.
 */
class DownloadPermissionCallback(
    private val listener: DownloadStartListener,
    private val url: String?,
    private val contentDisposition: String?,
    private val mimetype: String?,
) : PermissionCallback {

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        if (allGranted) {
            listener.startDownload(url, contentDisposition, mimetype)
        }
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
    }
}
