/*
 * Drives the chat screen opened from the customer service page through its history list. The test
 * starts a first conversation from the empty history, gets an agent's reply through the backend,
 * then goes back to check that the history row shows the agent and the latest message. Tapping
 * that row must reopen the conversation with its message and the send button. The backend's chat
 * data is dropped after the test.
 */
package com.kustomer.ui.ui.chathistory

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.ui.R
import com.kustomer.ui.ui.chat.KusChatTest.Chats
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KusChatHistoryTest {

    @After
    fun forgetTheChats() = Chats.forget()

    @Test
    fun theHistoryListsTheCustomersConversationsAndOpensOne() {
        val chat = Chats.openFromCustomerServicePage()
        // The backend's chat starts empty, so the history shows its empty state with its own
        // new-conversation button.
        Chats.waitFor(chat, "You have no conversations yet.")
        chat.findViewById<View>(R.id.btnEmptyNewConversation).performClick()
        Chats.waitFor(chat, "Send")
        chat.findViewById<EditText>(R.id.etMessage).setText("Do you ship to Lagos?")
        chat.findViewById<View>(R.id.btnSend).performClick()
        Chats.waitFor(chat, "Do you ship to Lagos?")
        // The one just started, since the backend holds no other conversation.
        val conversation = Chats.conversations().last().asJsonObject.get("id").asString
        Chats.agent(conversation, "messages", """{"body":"Yes, within five days."}""")
        Chats.waitFor(chat, "Yes, within five days.")

        // Back in the history, the conversation shows its agent and its latest message.
        chat.findViewById<View>(R.id.btnBack).performClick()
        // The history row is expected to show the agent's name and the reply it sent.
        Chats.waitFor(chat, "Maya from Renvovia")
        Chats.waitFor(chat, "Yes, within five days.")
        val rows = chat.findViewById<RecyclerView>(R.id.rvConversations)
        // The only row, which should reopen this conversation.
        rows.getChildAt(0).performClick()
        Chats.waitFor(chat, "Do you ship to Lagos?")
        Chats.waitFor(chat, "Send")
    }
}
