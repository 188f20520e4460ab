/*
 * Used as an Action, it finishes the target activity; used as a success listener, it calls the
 * target as a function with the result.
 */
package com.renvovia

import com.google.android.gms.tasks.OnSuccessListener
import com.xiaojinzi.component.support.Action

class TaskCallback(val target: Any) : Action, OnSuccessListener<Any?> {

    override fun run() { (target as NewStyleLauncherActivity).finish() }
    override fun onSuccess(result: Any?) { (target as ((Any?) -> Unit))(result) }
}
