/*
 * Routes to the page named by the broadcast's "url" extra; an empty url or a null route is
 * skipped.
 */
package com.renvovia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.RouterHelper

/**
 * 根据广播携带的 url 跳转页面
 */
class RouterReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent?) {
        val url = intent?.getStringExtra("url")
        if (url.isNullOrEmpty()) return
        RouterHelper.routeWithFallback(context, url)?.apply {
            // A receiver context is not an activity, so starting one from it needs the new-task
            // flag.
            addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }?.navigate()
    }
}
