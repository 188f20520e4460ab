/*
 * Routes Play task callbacks to one target: success invokes it as a function, and failure casts it
 * to an activity.
 */
package com.renvovia.business.update

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class TaskListener<T>(target: Any) : OnSuccessListener<T>, OnFailureListener {

    val target: Any = target

    override fun onSuccess(result: T?) {
        (target as (T?) -> Unit).invoke(result)
    }

    override fun onFailure(e: Exception) {
        // Needs the target to be an activity, or the cast throws.
        UpdateConfig.openStore(target as AppCompatActivity)
    }
}
