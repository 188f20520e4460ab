/*
 * Handles Firebase Cloud Messaging events. A new token goes to Adjust, is reported after a
 * five-second timer and is posted on EventBus. Incoming messages are sorted into Adjust uninstall
 * payloads, silent data pushes and visible notifications. Silent pushes can schedule an
 * uninstall-sampling report and pre-cache a JSON list of videos. Visible pushes build a
 * notification that opens NewBrandHomeActivity with the push's tracking extras. That notification
 * is either posted through showNotification or handed to NotificationImageCallback with an image
 * load. One atomic counter, seeded from the clock, supplies both PendingIntent request codes and
 * notification ids.
 */
package com.renvovia.base

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.camera.camera2.internal.t1_2
import com.renvovia.business.util.MultiTaskListener
import app.support.AnalyticsSupplier
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvovia.R
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.business.bean.eventBus.EventBusFirebaseToken
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.push.DelayedTask
import com.renvovia.business.push.PushReportTask
import com.renvovia.business.push.body.PushRequestBody
import com.renvovia.common.util.ActivityStack
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.log.utils.LogUtil
import app.network.VibrationCompat
import app.device.EnvManager
import app.image2.MultiDelegate
import androidx.core.app.NotificationCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Set for each visible message; showNotification does nothing while it is null.
     */
    @JvmField internal var notificationManager: NotificationManager? = null
    /**
     * The seed is day, hour and minute as digits, times 100. For example, the 5th at 14:30 gives
     * "051430", so 51430 * 100 = 5143000. The largest input, "312359", gives 31235900, which still
     * fits in an Int. 1723 is used only if parsing fails.
     */
    @JvmField internal val notificationIdCounter = AtomicInteger(run {
        val sdf = SimpleDateFormat("ddHHmm", Locale.US)
        val formattedTime = sdf.format(Date())
        try {
            val index = formattedTime.toInt() * 100
            LogUtil.i(TAG, "generate init index: $index")
            index
        } catch (e: NumberFormatException) {
            1723
        }
    })

    override fun onCreate() {
        super.onCreate()
        // Requests the current token when the service is created and passes completion to
        // MultiTaskListener.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiTaskListener(1))
    }

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        Adjust.setPushToken(pushToken, applicationContext)
        val pushRequestBody = PushRequestBody(2, pushToken)
        // Each token gets its own Timer, and the type 2 report runs 5000 ms later on that timer's
        // thread.
        Timer().schedule(PushReportTask(pushRequestBody), 5000)
        LogUtil.e(TAG, "onNewToken触发/")
        // Subscribers get the raw token through EventBusFirebaseToken.
        EventBus.getDefault().post(EventBusFirebaseToken(pushToken))
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        LogUtil.e(TAG, "onDeletedMessages:/")
        AnalyticsSupplier.getInstance()
        // Called when FCM has dropped messages still pending for this device; only a sampling
        // event is logged.
        AnalyticsSupplier.logEvent(null, "test_uninstall_dismiss")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        //卸载取样
        AnalyticsSupplier.getInstance()
        AnalyticsSupplier.logEvent(null, "test_uninstall_receive")
        //push 消息 归因
        val pushOpenTaskId = message.data.getOrDefault("push_open_taskId", null)
        AnalyticsSupplier.getInstance()
        AnalyticsSupplier.setUserProperty("push_open_taskId", pushOpenTaskId)

        // Adjust uninstall-detection payloads are recognized and skipped, with no notification or
        // cache work.
        if (message.data.isNotEmpty() && Util.isAdjustUninstallDetectionPayload(message.data)) {
            //忽略，这是来自adjust卸载监测的消息
        } else {
            //静默推送
            if (message.data.containsKey("renvovia_push_data_silent")) {
                //上报 uninstall 卸载取样
                if (message.data.containsKey("renvovia_uninstall_tracking")) {
                    // A missing task id or send date becomes an empty string in the type 6 report,
                    // which DelayedTask sends 5000 ms later.
                    val pushOpenTaskId = message.data
                        .getOrDefault("push_open_taskId", null)
                    val pushFcmSendDate = message.data
                        .getOrDefault("push_send_fcm_date", null)
                    val pushRequestBody = PushRequestBody(
                        6,
                        pushTaskId = pushOpenTaskId.orEmpty(),
                        pushDate = pushFcmSendDate.orEmpty()
                    )
                    Timer().schedule(DelayedTask(pushRequestBody, 0), 5000)
                }
                // Data values are strings, so this yields the value, or null when the key is
                // absent.
                val videos =
                    message.data["renvovia_cache_video_list"] as? String
                if (!videos.isNullOrEmpty()) {
                    // Expects a JSON array of strings; for example, ["u1","u2"] leads to two
                    // preCacheVideo calls. Malformed JSON is caught and nothing is cached.
                    runCatching<List<String>> {
                        Gson().fromJson(
                            videos,
                            TypeToken.getParameterized(List::class.java, String::class.java).type
                        )
                    }.getOrDefault(emptyList()).forEach { VideoPreCacheManager.preCacheVideo(it) }
                }
            } else {
                // 创建通知管理器
                notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager == null || message.notification == null) return

                // 创建一个 Intent，用于在通知点击时打开应用
                val intent = Intent(this, NewBrandHomeActivity::class.java).apply {
                    // SINGLE_TOP lets a NewBrandHomeActivity already on top receive the intent
                    // instead of a new instance starting.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // Each extra is null when its key is absent from the push data.
                    putExtra(
                        "param_url",
                        message.data
                            .getOrDefault("param_url", null)
                    )
                    putExtra(
                        "push_open_taskId",
                        message.data
                            .getOrDefault("push_open_taskId", null)
                    )
                    putExtra(
                        "push_send_fcm_date",
                        message.data
                            .getOrDefault("push_send_fcm_date", null)
                    )
                    putExtra(
                        "push_open_recordId",
                        message.data
                            .getOrDefault("push_open_recordId", null)
                    )
                }

                // PendingIntent 用于在通知点击时触发
                // Each notification takes its own request code: an equal intent under the same code
                // would give back an earlier push's PendingIntent with its extras.
                val requestCode = notificationIdCounter.getAndIncrement()
                // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // added there. FLAG_ONE_SHOT lets each intent fire only once.
                val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    android.app.PendingIntent.getActivity(
                        this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    android.app.PendingIntent.getActivity(
                        this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT
                    )
                }
                val defaultChannelId =
                    getString(I18nR.string.ubc_default_notification_channel_id)
                val defaultChannelName =
                    getString(I18nR.string.ubc_default_notification_channel_name)
                // 创建通知
                val notificationImageCallback = NotificationCompat.Builder(this, defaultChannelId).apply {
                    setAutoCancel(true)
                    // The !! relies on the null check above; message.notification is read afresh
                    // at each use.
                    setContentTitle(message.notification!!.title)
                    setContentText(message.notification!!.body)
                    setDefaults(Notification.DEFAULT_ALL)
                    setSmallIcon(R.drawable.business_notification_new_small_icon)
                    setPriority(Notification.PRIORITY_HIGH)
                    setColor(resources.getColor(R.color.notification_red))
                    setContentIntent(pendingIntent)
                }

                // Channels exist only from API 26. Creating a channel with an id that already
                // exists is allowed, so this runs for every visible message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = android.app.NotificationChannel(defaultChannelId, defaultChannelName, android.app.NotificationManager.IMPORTANCE_HIGH)
                    VibrationCompat.enableVibration(channel)
                    notificationManager?.createNotificationChannel(channel)
                }

                // When imageUrl is non-null, posting is left to NotificationImageCallback after
                // the image load; otherwise the notification is shown at once.
                if (message.notification!!.imageUrl != null) {
                    //加载图片，通过 notificationManager 发送出去
                    MultiDelegate.getInstance().loadImageWithProgress(
                        applicationContext,
                        message.notification!!.imageUrl.toString(),
                        Int.MIN_VALUE,
                        Int.MIN_VALUE,
                        NotificationImageCallback(this, notificationImageCallback)
                    )
                } else {
                    showNotification(notificationImageCallback)
                }
            }
        }

    }

    fun showNotification(cs: NotificationCompat.Builder) {
        // Nothing is posted until a visible message has set the manager.
        if (null == notificationManager) return
        //Android 13 及以上需要通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //可见的activity
            ArrayList(ActivityStack.activityStack).firstOrNull {
                // Searches a copy of the activity stack for the first activity still alive. If
                // none is alive, nothing further happens.
                ActivityStack.isActivityAlive(it as android.app.Activity)
            }?.let { activity ->
                val permissionRequest = t1_2.K(activity as android.content.Context)
                permissionRequest.z("android.permission.POST_NOTIFICATIONS")
                permissionRequest.B(NotificationImageCallback(this@MyFirebaseMessagingService, cs))
            }
            // On API 33 and above this method returns here and never calls notify itself. The
            // builder only travels on through the NotificationImageCallback created above.
            return
        }

        val notification: Notification = cs.build()
        // Below API 33 the notification id takes the next counter value, so it differs from the
        // request code taken for the same push.
        notificationManager?.notify(notificationIdCounter.getAndIncrement(), notification)
    }

    override fun handleIntent(intent: Intent) {
        try {
            // Exceptions from the base message handling are caught here and not rethrown.
            super.handleIntent(intent)
        } catch (e: Exception) {
            EnvManager.isDebug()
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMessagingServ"
    }
}
