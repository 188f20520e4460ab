package com.renvovia.business.util

import analytics.PlaybackAnalyticsListener
import androidx.media3.common.o_2
import app.context.AppContext
import appcontext.AppSessionInfoProvider
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.BeeConstants
import com.renvovia.business.bean.eventBus.EventBusFirebaseToken
import com.renvovia.business.push.PushReportTask
import com.renvovia.business.push.body.PushRequestBody
import com.renvovia.common.net.RetrofitHelper
import encoding.PayloadEncoder
import fcm.PushUtils
import features.FeatureCallback
import jsoncodec.PayloadJson
import mapping.ValueFunction
import mapping.ValueMapper
import okhttp3.Call
import okhttp3.EventListener
import org.greenrobot.eventbus.EventBus
import perf.PerfEventListener
import playerevents.ListenerEvent
import playerevents.ListenerFlagsEvent
import sdkbridge.ConsentListener
import sdkbridge.FeatureChecker
import sdkbridge.SessionStore
import app.tasks2.BackgroundExecutors
import sdkcore.SdkGate
import app.fensatix.FensaTix
import tracking.TrackingPayload
import java.nio.charset.Charset
import java.util.Timer

/**
 * One class serves several callback roles. kind selects the branch in apply and onConsentChanged,
 * and the other callbacks ignore it.
 */
class MultiTaskListener(@JvmField val kind: Int) :
    OnSuccessListener<String?>,
    OnCompleteListener<String>,
    EventListener.Factory,
    ValueMapper,
    ValueFunction,
    PayloadEncoder,
    ConsentListener,
    ListenerEvent,
    ListenerFlagsEvent {

    /**
     * result may be null and is stored as is in both places.
     */
    override fun onSuccess(result: String?) {
        RetrofitHelper.putParam("app_instance_id", result)
        AppCacheHelper.putStringPref(
            AppContext.getContext(), "firebase_app_instance_id", result
        )
    }

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful && task.result != null) {

            PushUtils.reportFcmToken(
                task.result!!,
                task.isSuccessful,
            )

            EventBus.getDefault().post(EventBusFirebaseToken(task.result!!))
            // Each call creates a new Timer, which starts its own thread for the delayed report.
            val pushRequestBody = PushRequestBody(2, task.result!!)

            // 延迟 5 秒上报
            Timer().schedule(PushReportTask(pushRequestBody), 5 * 1000L)
        } else {
            // A failed task or a null token is still reported, with an empty token.
            PushUtils.reportFcmToken(
                "", task.isSuccessful
            )
        }
    }

    /**
     * Kind 5 requires a TrackingPayload. Every other kind passes the value through and requires a
     * ByteArray or null. A wrong type throws ClassCastException.
     */
    override fun apply(source: Any?): Any? {
        return when (kind) {
            5 -> {
                val sessionResult = source as TrackingPayload
                // Serialize to JSON and encode as UTF-8 bytes
                PayloadJson.encode(sessionResult).toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                source as ByteArray?
            }
        }
    }

    override fun accept(
        flagr: Any?,
        profileSettings: o_2
    ) {
        // This only checks the type: null passes and any other type throws.
        flagr as PlaybackAnalyticsListener?
    }

    /**
     * monitorEnabled is checked per call, so toggling it affects only calls created afterwards.
     */
    override fun create(call: Call): EventListener {
        return if (BeeConstants.monitorEnabled) {
            PerfEventListener()
        } else {
            // Return no-operation event listener
            EventListener.NONE
        }
    }

    /**
     * A false consent does nothing in any branch, and nothing here turns a feature off. Kinds
     * other than 6 to 9 set the third flag.
     */
    override fun onConsentChanged(user: Boolean) {
        when (kind) {
            6 -> if (user && SdkGate.isActive()) {
                FeatureChecker.check(FeatureManager.Feature.CrashReport, FeatureCallback(10))
                FeatureChecker.check(FeatureManager.Feature.ErrorReport, FeatureCallback(11))
                FeatureChecker.check(FeatureManager.Feature.AnrReport, FeatureCallback(12))
            }

            // Skipped once FensaTix marks AppContext as protected. Any failure is handed to
            // FensaTix instead of propagating.
            7 -> if (user && !FensaTix.isProtected(AppContext::class.java)) {
                try {
                    SessionStore.callbacks.add(AppSessionInfoProvider())
                    SessionStore.refresh()
                } catch (it: Throwable) {
                    FensaTix.protect(AppContext::class.java, it)
                }
            }

            8 -> if (user) {
                BackgroundExecutors.firstFeatureEnabled = true
            }

            9 -> if (user) {
                BackgroundExecutors.secondFeatureEnabled = true
            }

            else -> if (user) {
                BackgroundExecutors.thirdFeatureEnabled = true
            }
        }
    }

    /**
     * A null argument throws, since the cast is to a non-null type.
     */
    override fun invoke(imageReport: Any?) {
        // The analytics callbacks routed here need nothing beyond the type check
        imageReport as PlaybackAnalyticsListener
    }
}
