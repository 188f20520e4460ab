package com.kustomer.core

import android.content.Context
import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusCustomerDescribeAttributes
import com.kustomer.core.listeners.KusListenerManagerImpl
import com.kustomer.core.network.services.KusClientNetworkManager
import com.kustomer.core.network.services.KusPubnubListener
import com.kustomer.core.network.services.KusPubnubService
import com.kustomer.core.network.services.KusPublicNetworkManager
import com.kustomer.core.network.services.KusTTNetworkManager
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.providers.KusKbProvider
import com.kustomer.core.repository.KusChatSettingRepositoryImpl
import com.kustomer.core.repository.KusTrackingTokenRepository
import com.kustomer.core.repository.KusTrackingTokenRepositoryImpl
import com.kustomer.core.repository.chat.KusAssistantRepositoryImpl
import com.kustomer.core.repository.chat.KusChatMessageRepositoryImpl
import com.kustomer.core.repository.chat.KusConversationRepositoryImpl
import com.kustomer.core.repository.chat.KusPubnubRepository
import com.kustomer.core.repository.chat.KusUserRepository
import com.kustomer.core.repository.chat.KusUserRepositoryImpl
import com.kustomer.core.repository.kb.KusKbRepositoryImpl
import com.kustomer.core.utils.helpers.KusSharedPreferencesImpl
import okhttp3.OkHttpClient

/**
 * The chat SDK's core: the network clients and repositories of one organisation, created by
 * [init] and reached through [instance].
 */
class KustomerCore private constructor(
    context: Context,
    baseUrl: String,
    private val knowledgeBaseId: String?,
    brandId: String?,
) {
    private val sharedPreferences = KusSharedPreferencesImpl(context)

    private val trackingTokenRepository: KusTrackingTokenRepository = KusTrackingTokenRepositoryImpl(
        KusTTNetworkManager(OkHttpClient.Builder(), KusServiceLocator.moshi, baseUrl).ttService,
        sharedPreferences,
    )

    private val publicNetworkManager =
        KusPublicNetworkManager(OkHttpClient.Builder(), KusServiceLocator.moshi, baseUrl, context)

    private val clientNetworkManager = KusClientNetworkManager(
        OkHttpClient.Builder(),
        KusServiceLocator.moshi,
        baseUrl,
        trackingTokenRepository,
    )

    internal val userRepository: KusUserRepository = KusUserRepositoryImpl(
        clientNetworkManager.chatService,
        KusAssistantRepositoryImpl(clientNetworkManager.chatService),
    )

    private val kbProvider by lazy {
        KusKbProvider(KusKbRepositoryImpl(publicNetworkManager.kbService), knowledgeBaseId)
    }

    private val chatSettingRepository = KusChatSettingRepositoryImpl(publicNetworkManager.chatService, brandId)

    private val conversationRepository = KusConversationRepositoryImpl(clientNetworkManager.chatService)

    private val pubnubService = KusPubnubService(
        context,
        KusServiceLocator.moshi,
        trackingTokenRepository,
        chatSettingRepository,
        KusPubnubRepository(clientNetworkManager.pubnubService),
        sharedPreferences,
    )

    /** Passes the PubNub events on to the listeners added to it. */
    internal val listenerManager = KusListenerManagerImpl()

    private val chatMessageRepository = KusChatMessageRepositoryImpl(
        KusServiceLocator.moshi,
        clientNetworkManager.chatService,
        pubnubService,
        conversationRepository,
        userRepository,
    )

    /** The listener both PubNub clients report to. */
    internal val pubnubListener: KusPubnubListener by lazy {
        KusPubnubListener(
            chatSettingRepository,
            chatMessageRepository,
            conversationRepository,
            userRepository,
            trackingTokenRepository,
            pubnubService,
            listenerManager,
        )
    }

    private val chatProvider =
        KusChatProvider(chatSettingRepository, conversationRepository, chatMessageRepository, pubnubService, brandId)

    fun kusKbProvider(): KusKbProvider = kbProvider

    fun kusChatProvider(): KusChatProvider = chatProvider

    /** Identifies the customer with the app's [jwtToken]; the answer's token is used from then on. */
    suspend fun logIn(jwtToken: String): KusResult<KusIdentifiedCustomer> {
        val result = userRepository.login(jwtToken)
        if (result is KusResult.Success) {
            trackingTokenRepository.updateTokenWithCustomer(result.data)
        }
        return result
    }

    suspend fun describeCustomer(attributes: KusCustomerDescribeAttributes): KusResult<Boolean> =
        userRepository.describeCustomer(attributes)

    /** Forgets the customer: the tracking token and the users and assistants read so far. */
    fun logOut() {
        trackingTokenRepository.clear()
        userRepository.clear()
    }

    companion object {
        private var current: KustomerCore? = null
        private var level = 0

        /** The core made by [init]; throws when the SDK has not been initialised. */
        val instance: KustomerCore
            get() = current ?: throw IllegalStateException("KustomerCore is not initialised")

        /** The organisation of the chat, known once its settings are read. */
        var orgId: String? = null
            internal set

        /** 0 logs nothing; 1 info, 2 errors, 3 PubNub, 4 debug, 5 also PubNub request bodies. */
        fun logLevel(): Int = level

        /** The public address of the knowledge base with [subdomain]. */
        fun kbBaseUrl(subdomain: String?): String = "https://$subdomain.kb.dranebex.com"

        internal fun init(
            context: Context,
            baseUrl: String,
            knowledgeBaseId: String?,
            brandId: String?,
            logLevel: Int,
        ): KustomerCore {
            level = logLevel
            return KustomerCore(context.applicationContext, baseUrl, knowledgeBaseId, brandId).also { current = it }
        }
    }
}
