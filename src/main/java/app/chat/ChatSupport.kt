/*
 * Holds the current user's profile in process-wide mutable properties and uses them to start or
 * end a customer chat session. openChat copies these properties into a new VerloopConfig and adds
 * custom fields. It reuses, or else generates, an id stored under "user_id" in the session
 * preferences. It then registers the config in ChatSession.sessions and launches VerloopActivity.
 * logout queues a network-bound LogoutWorker, removes the stored "user_id" and clears four of the
 * properties. Callers set the properties before openChat, which reads them at call time.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.device.EnvManager
import chatsdk.ChatSession
import chatsdk.ChatSessionEntry
import com.renvovia.business.locale.CountryConfig
import io.verloop.sdk.VerloopConfig
import io.verloop.sdk.VerloopException
import io.verloop.sdk.service.LogoutWorker
import io.verloop.sdk.ui.VerloopActivity
import wendu.dsbridge.a_2
import java.util.UUID

/**
 * Host-owned glue for the Verloop customer chat.
 */
object ChatSupport {
    /**
     * Set by callers before openChat; logout resets userId, userPhone, userEmail and userName but
     * leaves the other four untouched.
     */
    var userId: String? = null
    var userPhone: String? = null
    var userEmail: String? = null
    var userName: String? = null
    var userAvatar: String? = null
    var vipLevel: String? = null
    var language: String? = null
    var itemLink: String? = null

    /** Tear down the chat session on logout. No-op if the user was never logged in. */
    fun logout(activity: Activity) {
        // Null and "" both count as logged out, so nothing is queued or cleared.
        if (userId.isNullOrEmpty()) return
        val clientId = "renvovia"
        val fields = ArrayList<VerloopConfig.CustomField>()
        if (clientId.isEmpty()) {
            throw VerloopException("Client id cannot be null or empty")
        }
        val config = VerloopConfig(
            clientId, null, null, null, null, null, null, null,
            false, false, false, false, false, null, fields,
        )
        val session = ChatSession(activity, config)

        // The SDK's worker ends the session on the server once a network is available
        val inputData = Data.Builder()
            .putString("CLIENT_ID", config.a)
            .putString("user_id", config.b)
            .putString("fcm_token", config.c)
            .putBoolean("is_staging", config.i)
            .build()
        // With CONNECTED, WorkManager holds the request until a network is available instead of
        // running it offline.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<LogoutWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()
        // The worker reads its values from inputData built above, so clearing config afterwards
        // does not change what it receives.
        WorkManager.getInstance(activity).enqueue(workRequest)

        config.b = null
        config.d = null
        config.f = null
        config.e = null
        config.o = ArrayList()
        // With "user_id" removed, the next openChat without a userId generates a fresh UUID.
        session.preferences.edit().remove("user_id").apply()

        // Clearing userId makes any further logout call return early.
        userId = null
        userPhone = null
        userEmail = null
        userName = null
    }

    /** Build the session config and launch the chat UI. */
    fun openChat(activity: Activity) {
        // An empty site name throws before any session is created; the lowercased name is later
        // replaced as client id.
        val envType = EnvManager.getSite().siteName.lowercase()
        val fields = ArrayList<VerloopConfig.CustomField>()
        if (envType.isEmpty()) {
            throw VerloopException("Client id cannot be null or empty")
        }
        val config = VerloopConfig(
            envType, null, null, null, null, null, null, null,
            false, false, false, false, false, null, fields,
        )
        val session = ChatSession(activity, config)

        // Mirror the current user's profile into the chat session
        config.b = userId
        config.f = userPhone
        config.e = userEmail
        config.g = userName
        config.d = userAvatar

        // Savana builds pick the client id by country; every other build uses "renvovia".
        config.a = if (EnvManager.isSavana()) {
            if (CountryConfig.isIraq()) "savanaar" else "savana"
        } else {
            "renvovia"
        }

        // A null userId is sent as ""; brand keeps the site name's original case, unlike envType.
        config.o.add(VerloopConfig.CustomField("userId", userId ?: "", VerloopConfig.Scope.USER))
        config.o.add(VerloopConfig.CustomField("brand", EnvManager.getSite().siteName, VerloopConfig.Scope.USER))

        // vipLevel and language are always added, as "" when null.
        config.a("vipLevel", vipLevel.orEmpty())
        config.a("language", language.orEmpty())
        itemLink?.takeIf { it.isNotEmpty() }?.let { config.a("itemLink", it) }

        config.q = a_2(27)
        config.r = a_2(28)
        config.k = true

        // Persist / restore a stable per-user id across sessions
        val prefs = session.preferences
        // Precedence is userId, then the stored value, then a new random UUID. Example: with
        // userId null and nothing stored, a UUID is made and saved on the next line, so later
        // anonymous opens reuse it.
        config.b = config.b ?: prefs.getString("user_id", UUID.randomUUID().toString())
        prefs.edit().putString("user_id", config.b).apply()

        // The same hash-code string is passed as "configKey", so the registry entry and the intent
        // share one key.
        ChatSession.sessions.put(config.hashCode().toString(), ChatSessionEntry(config))
        val intent = Intent(activity, VerloopActivity::class.java).apply {
            putExtra("config", config)
            putExtra("configKey", config.hashCode().toString())
        }

        activity.startActivity(intent)
    }
}
