// Stand-in for the Verloop chat SDK's session (Verloop chat SDK, not served): keeps the session's
// preferences (the stored user id) and the configs of open chat screens by key; there is no chat
// server to connect to.
package chatsdk

import android.content.Context
import android.content.SharedPreferences
import io.verloop.sdk.VerloopConfig

class ChatSession(context: Context, val config: VerloopConfig) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("io.verloop.sdk", Context.MODE_PRIVATE)

    companion object {
        /** The configs handed to chat screens, by the key the screen is started with. */
        @JvmField
        val sessions = HashMap<String, ChatSessionEntry>()
    }
}
