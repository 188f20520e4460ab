package com.kustomer.ui.ui.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.kustomer.ui.R
import com.google.gson.JsonObject
import com.renvovia.business.customer.KustomerApi
import com.renvovia.business.jsbridge.BridgePage
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.xiaojinzi.component.impl.service.ServiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KusChatTest {

    @After
    fun forgetTheChats() = Chats.forget()

    @Test
    fun aCustomerChatsWithAnAgentFromTheCustomerServicePage() {
        val chat = Chats.openFromCustomerServicePage()
        Chats.waitFor(chat, "Hi! How can we help you today?")
        chat.findViewById<View>(R.id.btnNewConversation).performClick()
        Chats.waitFor(chat, "Send")

        chat.findViewById<EditText>(R.id.etMessage).setText("Where is my parcel?")
        chat.findViewById<View>(R.id.btnSend).performClick()
        Chats.waitFor(chat, "Where is my parcel?")
        val conversation = Chats.conversations().last().asJsonObject.get("id").asString

        Chats.agent(conversation, "messages", """{"body":"It leaves our warehouse today."}""")
        Chats.waitFor(chat, "It leaves our warehouse today.")

        // A file picked with the attach button goes with the next message, which needs no text.
        chat.findViewById<View>(R.id.btnAttach).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        val file = File(chat.cacheDir, "receipt.txt").apply { writeText("Order 1001, paid") }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Chats.waitFor(chat, "receipt.txt")
        chat.findViewById<View>(R.id.btnSend).performClick()
        Chats.until(chat) { Chats.sent(conversation).any { it.getAsJsonArray("attachmentIds").size() == 1 } }
        // The preview is gone once sent: the file's name now shows in the conversation.
        Chats.waitFor(chat, "receipt.txt")

        // The agent ends the conversation; the customer rates it on the form that comes.
        Chats.agent(conversation, "end", "{}")
        Chats.waitFor(chat, "Rate your conversation")
        chat.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        Chats.waitFor(chat, "Thanks for your feedback!")
        val satisfaction = Chats.conversations().last().asJsonObject.getAsJsonObject("satisfaction")
        assertEquals(4, satisfaction.get("rating").asInt)
    }

    @Test
    fun aPickedFileTooLargeToHoldIsRefusedAndTheChatGoesOn() {
        val chat = Chats.openFromCustomerServicePage()
        Chats.waitFor(chat, "Hi! How can we help you today?")
        chat.findViewById<View>(R.id.btnNewConversation).performClick()
        Chats.waitFor(chat, "Send")
        // A long video, larger than an array holds (a sparse file: it takes no disk).
        val video = File(chat.cacheDir, "holiday.mp4")
        RandomAccessFile(video, "rw").use { it.setLength(3L shl 30) }
        chat.findViewById<View>(R.id.btnAttach).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        Chats.until(chat) { ShadowToast.getTextOfLatestToast() == chat.getString(R.string.kus_something_went_wrong) }
        assertTrue(Chats.texts(chat).none { it.contains("holiday.mp4") })
        video.delete()
    }

    /** Opening the chat, the conversations and the help centre, as the app does it. */
    object Chats {
        private val backend get() = ShopTestApplication.backend

        /**
         * Starts the chat SDK for this test's app as the app's start-up does (once a process: a
         * later test class would find it bound to an earlier test's app); the harness
         * points it at the backend.
         */
        fun start() {
            ServiceManager.get(KustomerApi::class.java)!!.init(RuntimeEnvironment.getApplication())
        }

        /** The customer service page's chat button (its bridge call callBizAction openDranebex): the chat screen. */
        fun openFromCustomerServicePage(): KusChatActivity {
            start()
            val page = BridgePage.open("help-center/customer-service")
            assertTrue(page.ask("callBizAction", """{"action":"openDranebex"}""").getBoolean("success"))
            return AppStarter.follow(page.activity) as KusChatActivity
        }

        fun conversations() = backend.data().getAsJsonObject("chat").getAsJsonArray("conversations")

        /** The customer's messages of the conversation, as the server keeps them. */
        fun sent(conversation: String): List<JsonObject> =
            backend.data().getAsJsonObject("chat").getAsJsonArray("messages").map { it.asJsonObject }
                .filter { it.get("conversationId").asString == conversation && it.get("direction").asString == "USER" }

        /** What an agent does at the desk: answers a conversation (messages) or ends it (end). */
        fun agent(conversation: String, action: String, body: String) {
            val connection = URL(backend.baseUrl() + "agent/conversations/$conversation/$action").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            assertEquals(200, connection.responseCode)
        }

        fun texts(screen: Activity) = AppStarter.texts(screen)

        fun waitFor(screen: Activity, text: String) = until(screen) { texts(screen).any { it.contains(text) } }

        /** Runs the app until [done], for at most 10 s. */
        fun until(screen: Activity, done: () -> Boolean) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return
                Thread.sleep(100)
            }
            throw AssertionError("not reached; the screen shows " + texts(screen))
        }

        /** Leaves the backend's chat as its data file has it. */
        fun forget() {
            listOf("customers", "conversations", "messages", "attachments", "loginTokens")
                .forEach { backend.data().getAsJsonObject("chat").remove(it) }
        }
    }
}
