/*
 * Calls the chat SDK's providers directly, with the chat started through the app's service before
 * each test and the backend's chat data dropped after each one. The tests check what the backend
 * stores or refuses: messages that are blank or sent to a closed conversation, a conversation's
 * title and custom attributes, a file upload that storage answers with 403, and help-centre
 * lookups. Results are read as KusResult values, and a cast to Success fails the test when the
 * call errs.
 */
package com.kustomer.core.providers

import com.kustomer.core.KustomerCore
import com.kustomer.core.exception.KusConversationClosedException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.repository.chat.KusChatMessageRepositoryImpl
import com.kustomer.ui.ui.chat.KusChatTest.Chats
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.Locale

/** The rules that the chat and the help centre rest on, as the chat SDK's providers meet them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
class KusChatRulesTest {

    @Before
    fun startTheChat() = Chats.start()

    /**
     * Drops the customers, conversations and messages this test created, so the next test starts
     * from the data file.
     */
    @After
    fun forgetTheChats() = Chats.forget()

    @Test
    fun aMessageNeedsTextOrAFileAndAnOpenConversation() = runBlocking {
        val chat = KustomerCore.instance.kusChatProvider()
        // The Success data pairs the new conversation with the messages it was opened with.
        val started = chat.createConversation(null, listOf("Hello"), null, null, null, null, null) as KusResult.Success
        val conversation = started.data.first.id
        assertEquals(listOf("Hello"), started.data.second.map { it.body })

        // A blank message without a file is refused before it is sent.
        assertTrue(chat.sendMessageWithAttachments("  ", null, null, conversation) is KusResult.Error)
        // Once the agent has ended the conversation, the server refuses its messages as closed.
        Chats.agent(conversation, "end", "{}")
        // The cast fails the test if the closed conversation's message somehow succeeds.
        val late = chat.sendMessageWithAttachments("Still there?", null, null, conversation) as KusResult.Error
        assertTrue(late.exception is KusConversationClosedException)
        // The server holds only the opening message: neither the blank one nor the late one was
        // stored.
        assertEquals(listOf("Hello"), Chats.sent(conversation).map { it.get("body").asString })
    }

    @Test
    fun aConversationIsOpenedWithItsTitleAndCustomAttributes() = runBlocking {
        val chat = KustomerCore.instance.kusChatProvider()
        val started = chat.createConversation("Order 1001", listOf("Hello"), null, null, null, mapOf("orderId" to "1001"), null)
        // single fails unless exactly one stored conversation has the returned id, which a null id
        // never matches.
        val kept = Chats.conversations().map { it.asJsonObject }.single { it.get("id").asString == started.dataOrNull?.first?.id }
        assertEquals("Order 1001", kept.get("title")?.asString)
        assertEquals("1001", kept.getAsJsonObject("custom")?.get("orderId")?.asString)
    }

    @Test
    fun aFileThatTheStorageRefusesIsNotTakenAsUploaded() = runBlocking {
        // The app's own repository, with a storage that answers each file's upload with 403.
        val field = KustomerCore::class.java.getDeclaredField("chatMessageRepository").apply { isAccessible = true }
        // The core keeps its repository in a private field, read here by reflection.
        val repository = field.get(KustomerCore.instance) as KusChatMessageRepositoryImpl
        // The proxy answers only the storage upload with 403 and passes every other call to the
        // real service, unwrapping InvocationTargetException so callers see the service's own
        // exception.
        val refusing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KusClientChatApi::class.java)) { _, method, args ->
            if (method.name == "uploadAttachmentOnS3") Response.error<Unit>(403, "".toResponseBody())
            else try { method.invoke(repository.service, *args) } catch (e: InvocationTargetException) { throw e.targetException }
        } as KusClientChatApi
        // Built from the real repository's parts with only the service swapped, so the upload path
        // alone differs.
        val uploads = KusChatMessageRepositoryImpl(
            repository.moshi, refusing, repository.pubnubService, repository.conversationRepository, repository.userRepository,
        )
        // 16 is the byte length of "Order 1001, paid".
        val file = KusUploadAttachment("receipt.txt", 16, "text/plain", "Order 1001, paid".toByteArray(), null)
        // A refused upload must come back as an Error, not as an attachment ready to send.
        assertTrue(uploads.uploadAttachments(listOf(file)) is KusResult.Error)
    }

    @Test
    fun anUnknownArticleIsAnErrorAndASearchWithoutMatchIsEmpty() = runBlocking {
        val kb = KustomerCore.instance.kusKbProvider()
        // An id the help centre does not know gives an Error, not an empty article.
        assertTrue(kb.getArticleById("no-such-article", Locale.ENGLISH) is KusResult.Error)
        // A search without a match succeeds with an empty list; an Error would give null and fail.
        assertEquals(emptyList<Any>(), kb.searchArticles("parrot", 1, 20, Locale.ENGLISH).dataOrNull)
    }
}
