/*
 * Posts chat notifications through NotificationManagerCompat. The two public methods turn an agent
 * message or a satisfaction survey into a title and a text, and notify does the rest. It stops
 * when notifications are off, creates the channel on Android O and later, builds an
 * auto-cancelling notification and posts it under an id taken from the conversation id. A new
 * notification for the same conversation therefore replaces the earlier one.
 */
package com.kustomer.ui.utils.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusUser
import com.kustomer.ui.R

/**
 * Shows chat notifications while the chat is not on screen: new agent messages and satisfaction
 * surveys, one notification per conversation.
 */
internal object KusNotificationService {
    /**
     * Android keeps the user's channel settings under this id. A different id would create a new
     * channel with default settings.
     */
    private const val CHANNEL_ID = "kus_chat_messages"

    fun showInAppNotification(chatMessage: KusChatMessage, context: Context) {
        // The title tries displayName, then publicName. If both are null, notify falls back to the
        // channel name, and a null body becomes empty text.
        val sender = chatMessage.sentByUser
        notify(
            context,
            chatMessage.conversationId,
            sender?.displayName ?: sender?.publicName,
            chatMessage.body.orEmpty(),
        )
    }

    fun showSatisfactionNotification(
        conversationId: String,
        orgUser: KusUser?,
        satisfaction: KusSatisfaction,
        context: Context,
    ) {
        notify(
            context,
            conversationId,
            orgUser?.displayName ?: orgUser?.publicName,
            satisfaction.form?.introduction ?: context.getString(R.string.kus_satisfaction_notification),
        )
    }

    private fun notify(context: Context, conversationId: String?, title: String?, text: String) {
        val manager = NotificationManagerCompat.from(context)
        // When notifications are disabled, nothing is posted and no channel is created.
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so this is
            // safe to run on every notification.
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.kus_chat_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
            )
        }
        // A missing title falls back to the channel name. Auto-cancel removes the notification
        // once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title ?: context.getString(R.string.kus_chat_notification_channel))
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        try {
            // In Kotlin a null id hashes to 0, so all conversation-less notifications share one
            // slot. Different ids that happen to have the same hash also replace each other. A
            // SecurityException, as when the notification permission is missing, leaves nothing
            // posted.
            manager.notify(conversationId.hashCode(), notification)
        } catch (e: SecurityException) {
            // Without the notification permission nothing is shown.
        }
    }
}
