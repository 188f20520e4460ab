package com.renvovia.business.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.renvovia.business.util.CommonUtils.launchActivityForResult

/** Starts an activity for its result from a plain Activity reference and hands the result back. */
object ActivityResults {
    @JvmStatic
    fun launch(activity: Activity, intent: Intent, onResult: (ActivityResult) -> Unit) {
        (activity as AppCompatActivity).launchActivityForResult(intent, onResult)
    }
}
