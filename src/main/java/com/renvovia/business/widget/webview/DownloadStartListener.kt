/*
 * Hands a download started from a web page to the system DownloadManager. onDownloadStart first
 * checks whether the system downloads provider is disabled; if so, it only shows a toast.
 * Otherwise, below Android 10 it passes the context to t1_2 with the WRITE_EXTERNAL_STORAGE
 * permission and a DownloadPermissionCallback that receives this listener and the download
 * arguments. From Android 10 on, it calls startDownload directly, which builds the request and
 * saves the file to the public Downloads folder.
 */
package com.renvovia.business.widget.webview

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.camera.camera2.internal.t1_2
import app.context.ToastUtils
import com.renvovia.android.infrastructure.i18n.R

/**
 * Must be Activity to context
 *
 */
class DownloadStartListener(private val context: CommonWebContainerActivity) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        // Reading the state of a package that is not installed throws, so any failure falls back
        // to the default state and the download goes ahead.
        val setting = runCatching {
            context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
        }.getOrDefault(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
        when (setting) {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER -> {
                // is disabled, not request permission
                ToastUtils.show(R.string.ubc_permission_denied)
            }

            else -> {
                // Writing to the public Downloads directory needs WRITE_EXTERNAL_STORAGE only
                // before Android 10, so newer versions skip the permission step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val permissionRequest = t1_2(context)
                    permissionRequest.z(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissionRequest.B(DownloadPermissionCallback(this, url, contentDisposition, mimetype))
                } else {
                    startDownload(url, contentDisposition, mimetype)
                }
            }
        }
    }

    fun startDownload(url: String?, contentDisposition: String?, mimetype: String?) {
        if (url == null) {
            return
        }
        ToastUtils.show(R.string.ubc_web_view_start_download)
        // DownloadManager.Request throws for URLs it does not accept, such as non-http(s) schemes;
        // such a URL ends the call with nothing enqueued, after the start toast has already shown.
        val request = runCatching { DownloadManager.Request(Uri.parse(url)) }.getOrNull() ?: return
        // From Android 10 this flag is ignored, and files in public directories are scanned
        // anyway.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            request.allowScanningByMediaScanner()
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setAllowedOverMetered(false)
        request.setAllowedOverRoaming(true)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                or DownloadManager.Request.NETWORK_WIFI)
        // guessFileName prefers the Content-Disposition name and otherwise uses the URL's last
        // segment, e.g. ".../files/report.pdf" with no header gives "report.pdf".
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        manager?.enqueue(request)
    }
}
