/*
 * Serves a single read-only row of device and login values to a fixed set of packages that also
 * share this app's signing certificate. query checks the caller in order: package name, then
 * signature, then a non-empty projection. It reads the cached last-login JSON once and builds one
 * column for each requested name. getType and every write method throw.
 */
package com.renvovia.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.context.AppContext
import app.file.FileUtils
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.log.utils.LogUtil
import login.LoginCache

class AppInfoContentProvider : ContentProvider() {

    /**
     * A caller must appear here and also pass hasSameSignature.
     */
    private val allowedPackages = listOf(
        "com.renvovia.multis", "com.renvovia.android.app.oasis", "com.savana.in", "com.renvovia"
    )

    override fun onCreate(): Boolean {
        LogUtil.d("UserInfoContentProvider", "onCreate")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        LogUtil.d("UserInfoContentProvider", "query")

        val callingPackage = callingPackage
        // Returning null rather than throwing gives a rejected caller an empty result.
        if (callingPackage == null || callingPackage !in allowedPackages) return null
        if (!hasSameSignature(callingPackage)) return null

        // There is no all-columns default; a null or empty projection returns nothing.
        if (projection.isNullOrEmpty()) return null

        // A missing or unparseable pref yields null, so loginType becomes "-1" and the other
        // last-login fields become empty.
        val lastLoginInfo: GetRecentLoginListResponseBody? = try {
            Gson().fromJson(
                AppCacheHelper.getStringPref(
                    AppContext.getContext(), "last_login_info", ""
                ), GetRecentLoginListResponseBody::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace();
            null
        }

        val cursor = MatrixCursor(projection)
        val values = mutableListOf<Any>()
        // Values follow projection order; unknown names give "", and the token passes through
        // FileUtils.encode. Example: ["user.isLogin","x"] gives ["true",""] when logged in.
        projection.forEach { column ->
            val value = when (column) {
                "device.uuid" -> AppCacheHelper.getStringPref(
                    AppContext.getContext(), "original_ad_id", null
                ) ?: ""
                "user.isLogin" -> if (LoginCache.isLoggedIn()) "true" else "false"
                "user.token" -> FileUtils.encode(LoginCache.getUserInfo()?.token ?: "")
                "user.lastLogin.loginType" -> "${lastLoginInfo?.type ?: -1}"
                "user.lastLogin.phonePrefix" -> lastLoginInfo?.phonePrefix ?: ""
                "user.lastLogin.accountName" -> lastLoginInfo?.userName ?: ""
                else -> ""
            }

            values.add(value)
        }
        // The cursor always holds exactly one row.
        cursor.addRow(values)
        return cursor
    }

    private fun hasSameSignature(packageName: String): Boolean {
        // Before the provider is attached to a context, every caller fails this check.
        val ctx = context ?: return false
        return ctx.packageManager.checkSignatures(ctx.packageName, packageName) ==
                PackageManager.SIGNATURE_MATCH
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("This content provider is read-only")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("This content provider is read-only")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("This content provider is read-only")
    }

}
