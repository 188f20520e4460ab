/*
 * Sets up PubNub for chat. It fetches an auth grant, builds the conversation and metadata clients
 * from the shared keyset, builds a push-notification client when org keysets exist, and then
 * subscribes. Every result is written into the given KusPubnubService, including the isInitialised
 * flag, which is also returned. A background coroutine is started that re-runs initAndSubscribe
 * some time before the grant's ttl runs out. Exceptions leave the flag false.
 */
package com.kustomer.core.network.services

import com.kustomer.core.KusServiceLocator
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.network.api.KusPubNubAuthBody
import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.PubNub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class InitializePubnub(
    private val chatSetting: KusChatSetting,
    private val service: KusPubnubService,
) {

    suspend operator fun invoke(): Boolean {
        try {
            // A null org keyset list or a null outbound flag both count as false in the auth
            // request body.
            val hasSyncToPn = chatSetting.orgPubNubKeysets?.isNotEmpty() ?: false
            val outboundChatEnabled = chatSetting.outboundChatEnabled ?: false
            val auth = service.pubnubRepository.fetchPubnubAuth(
                KusPubNubAuthBody(hasSyncToPn, outboundChatEnabled),
            ).dataOrNull ?: run {
                service.isInitialised = false
                KusLog.kusLogDebug("No chat history -- Pubnub is not initialised")
                return service.isInitialised
            }
            // The refresh runs 450000 ms before the ttl ends. For example, a ttl of 3600000 gives
            // a 3150000 ms wait between reinitialisations.
            val delayMillis = auth.ttl - 450000.0 // 7.5 minutes in milliseconds
            service.pubnubInitializationJob = CoroutineScope(service.ioDispatcher).launch {
                while (isActive) {
                    delay(delayMillis.toLong())
                    KusLog.kusLogDebug("Reinitializing PubNub")
                    service.initAndSubscribe()
                }
            }

            // A missing shared keyset returns false directly, without changing isInitialised.
            val configuration =
                service.createPNConfiguration(chatSetting.sharedPubNubKeySet ?: return false)
            service._pubnubConvo = PubNub(configuration)
            service._pubnubConvo.setToken(auth.sharedKeyset.token)
            service._pubnubConvo.addListener(KusServiceLocator.providePubNubListener(service.context))

            service._pubnubMeta = PubNub(configuration)
            service._pubnubMeta.setToken(auth.sharedKeyset.token)
            service._pubnubMeta.addListener(KusServiceLocator.providePubNubListener(service.context))

            if (auth.orgKeysets.isNotEmpty()) {
                // Tags each org keyset with the brand of the chat-setting keyset that has the same
                // publish and subscribe keys, or null if none matches.
                auth.orgKeysets.map { keySet ->
                    keySet.brand =
                        chatSetting.orgPubNubKeysets?.firstOrNull {
                            it.publishKey == keySet.publishKey &&
                                it.subscribeKey == keySet.subscribeKey
                        }?.brand
                }
                // Prefers the current brand's keyset and falls back to the first one. A null key
                // on the chosen keyset throws at !! and lands in the catch.
                val authKeySet = auth.orgKeysets.firstOrNull { it.brand == chatSetting.brandId() }
                    ?: auth.orgKeysets.first()
                service._pushNotificationPubnub = PubNub(
                    service.createPNConfiguration(
                        KusChatSetting.PubNubKeySet(
                            authKeySet.publishKey!!,
                            authKeySet.subscribeKey!!,
                            authKeySet.brand,
                        ),
                    ),
                ).also { pubnub ->
                    pubnub.setToken(authKeySet.token)
                }
            }
            service.isInitialised = service.subscribePubnub(
                chatSetting = chatSetting,
            )
            KusLog.kusLogDebug(
                "Pubnub ${if (service.isInitialised) {
                    "is"
                } else {
                    "is not"
                }} initialised",
            )
        } catch (e: Exception) {
            // Any exception, including the !! checks above, leaves the service marked as not
            // initialised.
            service.isInitialised = false
            KusLog.kusLogError("Pubnub is not initialised -- ${e.localizedMessage}")
        }
        return service.isInitialised
    }
}
