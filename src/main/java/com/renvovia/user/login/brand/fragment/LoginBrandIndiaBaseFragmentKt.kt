package com.renvovia.user.login.brand.fragment

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.device.EnvManager
import app.file.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mapping.AppPackageMappings

/**
 * Reads the requested columns from the provider mapped to the current package;
 * returns null when nothing could be read.
 */
internal suspend fun queryUserInfoToShowButtonStyle(
    queryArray: Array<String>,
    context: Context
): LoginBrandIndiaBaseFragment.RenvoviaProviderUserInfo? = withContext(Dispatchers.IO) {
    var userInfo: LoginBrandIndiaBaseFragment.RenvoviaProviderUserInfo? = null
    // Any exception here, including a package or brand with no mapped URI, becomes a null cursor.
    val cursor: Cursor? = runCatching {
        context.contentResolver.query(
            Uri.parse(AppPackageMappings.providerUris[AppPackageMappings.partnerPairs[context.packageName]] as String?),
            queryArray,
            null,
            null,
            null
        )
    }.getOrNull()
    // Only the first row is read, and an empty cursor gives null. Keys not listed below are
    // skipped.
    if (cursor != null && cursor.moveToNext()) {
        val info = LoginBrandIndiaBaseFragment.RenvoviaProviderUserInfo()
        userInfo = info
        // column index follows the order of queryArray
        queryArray.forEachIndexed { index, key ->
            when (key) {
                "user.lastLogin.phonePrefix" -> {
                    // Null columns become empty strings.
                    info.lastLoginPhonePrefix = cursor.getString(index) ?: ""
                }
                "device.uuid" -> {
                    info.uuid = cursor.getString(index) ?: ""
                }
                "user.lastLogin.loginType" -> {
                    val loginType = cursor.getString(index)
                    // A null or empty login type becomes -1, while non-numeric text throws
                    // NumberFormatException.
                    info.lastLoginType = if (loginType != null && loginType.isNotEmpty()) {
                        cursor.getString(index)?.toInt() ?: -1
                    } else {
                        -1
                    }
                }
                "user.isLogin" -> {
                    val isLogin = cursor.getString(index) ?: ""
                    // Only the exact text "true" counts as logged in.
                    info.isLogin = isLogin == "true"
                }
                "user.lastLogin.accountName" -> {
                    info.lastLoginAccountName = cursor.getString(index) ?: ""
                }
                "user.token" -> {
                    info.token = FileUtils.decode(cursor.getString(index) ?: "")
                }
            }
        }
    }
    // This closes an empty cursor too.
    cursor?.close()
    if (userInfo != null) {
        EnvManager.isDebug()
    } else {
        EnvManager.isDebug()
    }
    userInfo
}
