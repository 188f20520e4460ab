/*
 * Implements four callback interfaces in one class: a success listener that saves a string as a
 * network header and preference, a completion listener that reports and broadcasts an FCM token, a
 * transformer that casts to ByteArray, and an OkHttp event-listener factory.
 */
package com.renvovia.business.util

import app.context.AppContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.Transformer
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.bean.eventBus.EventBusFirebaseToken
import com.renvovia.business.push.PushReportTask
import com.renvovia.business.push.body.PushRequestBody
import com.renvovia.common.net.RetrofitHelper
import fcm.PushUtils
import okhttp3.Call
import okhttp3.EventListener
import org.greenrobot.eventbus.EventBus
import perf.AbBucket
import perf.PerfEventListener
import java.util.Timer

/**
 * One class serves several callback roles, and the callbacks ignore kind.
 */
class MultiTaskListener(@JvmField val kind: Int) :
    OnSuccessListener<String?>,
    OnCompleteListener<String>,
    EventListener.Factory,
    Transformer<Any?, Any?> {

    override fun onSuccess(result: String?) {
        // The same result, possibly null, goes to both the header and the preference.
        RetrofitHelper.putHeader("app_instance_id", result)
        AppCacheHelper.putStringPref(
            AppContext.getContext(), "firebase_app_instance_id", result
        )
    }

    override fun onComplete(task: Task<String>) {
        // A non-null token is reported, posted as EventBusFirebaseToken and queued in a
        // PushReportTask; a failed task or a null result reports an empty string instead.
        if (task.isSuccessful && task.result != null) {

            PushUtils.reportFcmToken(
                task.result!!,
                task.isSuccessful,
            )

            EventBus.getDefault().post(EventBusFirebaseToken(task.result!!))
            val pushRequestBody = PushRequestBody(2, task.result!!)

            // 延迟 5 秒上报
            Timer().schedule(PushReportTask(pushRequestBody), 5 * 1000L)
        } else {
            PushUtils.reportFcmToken(
                "", task.isSuccessful
            )
        }
    }

    /**
     * Passes the value through; it must be a ByteArray or null.
     */
    override fun apply(source: Any?): Any? {
        // A non-null value that is not a ByteArray throws ClassCastException.
        return source as ByteArray?
    }

    override fun create(call: Call): EventListener {
        // Called once per OkHttp call; only calls made while in the "api" bucket get a
        // PerfEventListener.
        return if (AbBucket.isInBucket("api")) {
            PerfEventListener()
        } else {
            // Return no-operation event listener
            EventListener.NONE
        }
    }
}
