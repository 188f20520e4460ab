package com.renvovia.business.message

import android.app.Activity
import android.content.Context
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import jp.RouterHelper

/**
 * Opens the message list once the login it waited for returns RESULT_OK; a cancelled login opens
 * nothing.
 */
class MessageListNavigator(private val context: Context) : BiCallback.BiCallbackAdapter<ActivityResult>() {
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        if (t.resultCode == Activity.RESULT_OK) {
            RouterHelper.navigate(context, "/messages/list")
        }
    }
}
