package com.renvovia.business.update

import android.content.Context
import app.callback2.ValueAction

/**
 * Checks the remote config for a newer app version.
 */
object AppUpdateHelper {

    /** onResult runs on the main thread once the check is done. */
    fun checkUpdate(context: Context, onResult: (Boolean?) -> Unit) {
        UpdateConfig.fetchUpdateInfo(context, ValueAction<Any?> { onResult(it as Boolean?) })
    }

    fun hasUpdate(): Boolean = UpdateConfig.hasUpdate
}
