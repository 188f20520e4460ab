/*
 * Passes the returned Intent, which may be null, to the callback when the result code is
 * RESULT_OK. Otherwise nothing is called.
 */
package com.renvovia.business.entrance

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

class AddressSelectResultCallback(private val callback: ((Intent?) -> Unit)?) :
    (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            callback?.invoke(it.data)
        }
    }
}
