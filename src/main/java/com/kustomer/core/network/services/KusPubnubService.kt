/*
 * Wraps three PubNub clients for a customer's chat: one subscribed to the customer's conversation
 * channel group, one for meta channels that carry read receipts, typing signals and presence, and
 * one for FCM push registration. initAndSubscribe resets state, reads chat settings and runs the
 * gating and initialisation steps. initializePubnub then rebuilds all three clients from the org's
 * first key set before subscribePubnub subscribes them. The lateinit clients and the isInitialised
 * flag are shared state that many calls check first. Every network call goes through the private
 * Endpoint.await bridge, which turns PubNub callbacks into coroutine results and triggers a capped
 * re-initialisation on access-denied errors. Channel names are built from _orgId and _customerId,
 * and helpers convert between conversation, meta and id forms.
 */
package com.kustomer.core.network.services

import android.content.Context
import com.kustomer.core.KustomerCore
import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.exception.KusAuthorizationException
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChannelType
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusReadReceipt
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.models.pubnub.KusPresenceEvent
import com.kustomer.core.models.pubnub.asChatMessage
import com.kustomer.core.models.pubnub.asListOfClosedConversation
import com.kustomer.core.network.services.shouldInitialisePubnub as shouldInitialisePubnubStep
import com.kustomer.core.repository.KusChatSettingRepository
import com.kustomer.core.repository.KusTrackingTokenRepository
import com.kustomer.core.repository.chat.KusPubnubRepository
import com.kustomer.core.utils.helpers.KusSharedPreferences
import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.Endpoint
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNBoundedPage
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.retry.RetryConfiguration
import com.squareup.moshi.Moshi
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Implements KusPubnubApi. The suspending members switch to ioDispatcher themselves, so callers
 * may invoke them from any dispatcher.
 */
internal class KusPubnubService(
    val context: Context,
    private val moshi: Moshi,
    val trackingTokenRepository: KusTrackingTokenRepository,
    private val chatSettingRepository: KusChatSettingRepository,
    val pubnubRepository: KusPubnubRepository,
    val sharedPreferences: KusSharedPreferences,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KusPubnubApi {
    /**
     * PubNub user id for every client built by createPNConfiguration. resetPubnub sets it back to
     * system, so any other id must be assigned before initializePubnub builds the clients.
     */
    var uuid: String = "system"
    /**
     * Organisation and customer ids interpolated into every derived channel name; resetPubnub
     * clears both to null.
     */
    var _customerId: String? = null
    var _orgId: String? = null
    lateinit var _pubnubConvo: PubNub // Pubnub instance for conversation integration
    lateinit var _pubnubMeta: PubNub // Pubnub instance for meta integration
    lateinit var _pushNotificationPubnub: PubNub // Pubnub instance for push notification
    /**
     * Cancelled and cleared by resetPubnub; nothing in this class assigns it.
     */
    var pubnubInitializationJob: Job? = null
    private var isSubscribedToPresenceChannel = false
    /**
     * Caps the access-denied re-initialisations triggered by await. authRetries is only
     * incremented there and resetPubnub does not clear it, so after 20 denials any further denial
     * fails without re-initialising.
     */
    private val maxRetries = 20
    private var authRetries = 0
    /**
     * Set true by initializePubnub just before subscribing, and back to false by resetPubnub or a
     * failed subscribe. fetchAllChannelList, fetchUnreadCountMap and checkOrSubscribe read it.
     */
    var isInitialised = false

    /** Runs [endpoint] and suspends until PubNub answers; see the extension below. */
    internal suspend fun <Input, Output> await(endpoint: Endpoint<Input, Output>): Output = endpoint.await()

    /**
     * Extension function for Endpoint class.
     * Implements coroutine for async call to pubnub endpoints.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <Input, Output> Endpoint<Input, Output>.await(): Output {
        // Suspends the caller until the async callback fires. Success resumes with the result cast
        // to Output, and errors resume the caller with an exception.
        return suspendCancellableCoroutine { ctx ->
            this.async { result, status ->
                if (status.error) {
                    logError(status)
                    // Access denied is treated as an authorisation failure, except when the
                    // message says push notifications are not enabled for the key; that case falls
                    // through to the generic error path below.
                    if (status.category == PNStatusCategory.PNAccessDeniedCategory) {
                        val errorMessage = status.exception?.errorMessage
                        // A disabled push notification feature is not an authorization problem
                        if (errorMessage == null || !errorMessage.contains(
                                "Use of the mobile push notifications API requires Push Notifications which is not enabled for this subscribe key.",
                            )
                        ) {
                            // Below the cap, a full initAndSubscribe is launched in a separate
                            // scope on ioDispatcher without waiting for it, and the current call
                            // still fails, so the caller must retry. Example: with authRetries at
                            // 19 the denial re-initialises and raises the count to 20, and the
                            // next denial takes the else branch.
                            if (authRetries < maxRetries) {
                                KusLog.kusLogDebug("Access denied to Pubnub. Calling auth endpoint")
                                authRetries++
                                CoroutineScope(ioDispatcher).launch {
                                    initAndSubscribe()
                                }
                                ctx.resumeWithException(
                                    status.exception
                                        ?: KusAuthorizationException("Access denied to Pubnub. Call Auth endpoint"),
                                )
                                // Returning here keeps the generic resume below from resuming the
                                // same continuation a second time, which would throw.
                                return@async
                            } else {
                                ctx.resumeWithException(
                                    KusAuthorizationException("Access denied to Pubnub. Call Auth endpoint"),
                                )
                                return@async
                            }
                        }
                    }
                    // fillInStackTrace returns the same throwable with the stack of the callback
                    // thread, and that throwable is raised in the suspended caller.
                    status.exception?.fillInStackTrace()?.let { ctx.resumeWithException(it) }
                } else {
                    ctx.resume(result as Output)
                }
            }
        }
    }

    /**
     * Creates the channel group name for the customer.
     * The channel group name is in the format ext-convo-group-<orgId>.cust-<customerId>.
     *
     * @return The channel group name.
     */
    private fun channelGroupName() = "ext-convo-group-${_orgId}.cust-$_customerId"

    /**
     * Converts the provided meta channel name back to its channel name
     * by replacing the ext-meta prefix with ext.
     *
     * @param metaChannelName The meta channel name.
     * @return The channel name.
     */
    private fun channelNameFromMetaChannelName(metaChannelName: String): String {
        // Strips the meta prefix. ext-meta is eight characters, so ext-meta-abc becomes ext-abc,
        // which inverts metaChannelNameFromChannelName. Names without the prefix are returned
        // unchanged.
        return if (metaChannelName.startsWith("ext-meta")) {
            metaChannelName.replaceRange(0, 8, "ext")
        } else {
            KusLog.kusLogError("Channel name does not match expected format. Returning channel name as is.")
            metaChannelName
        }
    }

    /**
     * Creates the PNConfiguration for the provided publish key and subscribe key.
     *
     * @param pubNubKeySet The PubNub key set.
     * @return The PNConfiguration.
     */
    fun createPNConfiguration(pubNubKeySet: KusChatSetting.PubNubKeySet): PNConfiguration {
        // Each client gets a fresh configuration from the same key set and the current uuid, with
        // TLS enabled.
        val pnConfiguration = PNConfiguration(UserId(uuid)).apply {
            publishKey = pubNubKeySet.publishKey
            subscribeKey = pubNubKeySet.subscribeKey
            isSecure = true
            // Full request and response bodies are logged only when the core log level equals 5;
            // otherwise PubNub logging is off.
            logVerbosity =
                if (KustomerCore.logLevel() == 5) PNLogVerbosity.BODY else PNLogVerbosity.NONE
            // Linear retry policy for PubNub requests, with the fixed arguments 3 and 20.
            retryConfiguration =
                RetryConfiguration.Linear(3, 20)
        }
        return pnConfiguration
    }

    /**
     * Creates the meta channel name for the customer.
     * The meta channel name is in the format ext-meta-cust-<orgId>.cust-<customerId>.
     *
     * @return The meta channel name.
     */
    private fun customerMetaChannelName() = "ext-meta-cust-${_orgId}.cust-$_customerId"

    /**
     * Logs the PubNub error status.
     *
     * @param status The PubNub status object containing error information.
     */
    private fun logError(status: PNStatus) {
        // Timeout and unknown categories go to the PubNub log and every other category goes to the
        // debug log; the exception is then logged as an error in all cases.
        when (status.category) {
            PNStatusCategory.PNTimeoutCategory -> KusLog.kusLogPubnub("Pubnub Error : No response received before the specified timeout")
            PNStatusCategory.PNUnknownCategory -> KusLog.kusLogPubnub("Pubnub Error : Non-200 HTTP response code received from the server")
            else -> KusLog.kusLogDebug("Pubnub Error: Status Category: ${status.category}")
        }
        KusLog.kusLogError("Pubnub Error: Information : ", status.exception)
    }

    /**
     * Creates the meta channel name for the provided channel name.
     * The meta channel name is in the format ext-meta-<channelId>.
     *
     * @param channelName The channel name.
     * @return The meta channel name.
     */
    private fun metaChannelNameFromChannelName(channelName: String): String {
        // Inserts the meta marker after the first three characters, so ext-org1.convo-abc becomes
        // ext-meta-org1.convo-abc. Names not starting with ext are returned unchanged.
        return if (channelName.startsWith("ext")) {
            channelName.replaceRange(0, 3, "ext-meta")
        } else {
            KusLog.kusLogError("Channel name does not match expected format. Returning channel name as is.")
            channelName
        }
    }

    /**
     * Returns the name of the presence channel for the current organization and customer.
     *
     * @return The name of the presence channel in the format "shrd-cust-{orgId}.cust-{customerId}".
     */
    private fun presenceChannelName() = "shrd-cust-${_orgId}.cust-$_customerId"

    /**
     * Returns the name of the push channel for the current organization and customer.
     *
     * @return The name of the push channel in the format "ext-push-{orgId}.cust-{customerId}".
     */
    fun pushChannelName() = "ext-push-${_orgId}.cust-$_customerId"

    /**
     * Publishes the satisfaction payload on the conversation client. All failures, including a
     * null JSON conversion, are logged and swallowed, so the function returns normally either way.
     */
    override suspend fun addSatisfactionRating(
        satisfaction: KusSatisfaction,
        channelName: String
    ) {
        withContext(ioDispatcher) {
            try {
                // Converting through an Any adapter turns rawJson into plain maps, lists and
                // primitives that PubNub can serialise.
                val json = moshi.adapter(Any::class.java).toJsonValue(satisfaction.rawJson)
                    ?: return@withContext KusLog.kusLogError(
                        "Error while posting satisfaction to pubnub. " +
                                "Error serializing satisfaction json"
                    )

                // Publish csat
                KusLog.kusLogDebug("Publishing csat rating to pubnub $satisfaction")
                _pubnubConvo.publish(channelName, json).await()
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while posting satisfaction to pubnub", exp)
            }
        }
    }

    /**
     * Takes the text after the first .convo-, so ext-org1.convo-abc gives abc. Kotlin returns the
     * whole string when the delimiter is absent.
     */
    override fun channelIdFromChannelName(channelName: String): String {
        return channelName.substringAfter(".convo-")
    }

    /**
     * Does nothing while initialised; otherwise runs the full reset-and-initialise sequence.
     */
    override suspend fun checkOrSubscribe() {
        if (!isInitialised) initAndSubscribe()
    }

    /**
     * Guards run in order: missing settings and disabled push both give the same push-not-enabled
     * error, then a push client that was never created, then a missing stored device token. The
     * removal drops every FCM channel registered for that token, not just the push channel.
     */
    override suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean> {
        val chatSetting =
            chatSettingRepository.getChatSettings().dataOrNull ?: return KusResult.Error(
                KusApplicationException("Push notification is not enabled in org")
            )
        if (!chatSetting.isPushNotificationEnabled) return KusResult.Error(
            KusApplicationException("Push notification is not enabled in org")
        )
        if (!::_pushNotificationPubnub.isInitialized) {
            return KusResult.Error(
                KusApplicationException("Device deregistration will complete once Pubnub is initialised")
            )
        }
        val deviceToken = sharedPreferences.currentDeviceToken
            ?: return KusResult.Error(KusApplicationException("Device token not found"))
        return withContext(ioDispatcher) {
            try {
                _pushNotificationPubnub.removeAllPushNotificationsFromDeviceWithPushToken(
                    pushType = PNPushType.FCM,
                    deviceId = deviceToken,
                ).await()
                KusResult.Success(true)
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while deregistering device for push notifications", exp)
                KusResult.Error(KusApplicationException("Error while deregistering device for push notifications"))
            }
        }
    }

    /**
     * Active channels are all channels in the customer's conversation group minus those named in
     * closed-conversation records from the customer meta channel history. Example: group {a, b, c}
     * with a closed record for b gives [a, c]. An empty result is reported as an Error, not as an
     * empty Success.
     */
    override suspend fun fetchActiveChannelList(): KusResult<List<String>> {
        return withContext(ioDispatcher) {
            // List to store non-archived channels
            val activeChannels = mutableListOf<String>()
            try {
                // Get all channels of the channel group
                val activeChannelList = fetchAllChannelList()
                // fetchAllChannelList returns null before initialisation, and that case is treated
                // as no channels.
                activeChannels.addAll(activeChannelList?.dataOrNull ?: emptyList())
                val historyResult = _pubnubConvo.history(
                    channel = customerMetaChannelName(),
                ).await()

                val closedChannelList = historyResult?.asListOfClosedConversation()
                val archivedChannels = mutableListOf<String>()
                // Each closed conversation contributes the name of its first channel of
                // conversation type; records without one are skipped.
                closedChannelList?.forEach { conversation ->
                    archivedChannels.add(conversation.channelInfo.data.channels.find { it.type == KusChannelType.CONVERSATION.value }?.name ?: return@forEach)
                }

                // Remove archived channels
                activeChannels.removeAll(archivedChannels)
                if (activeChannels.isNotEmpty()) {
                    KusResult.Success(activeChannels)
                } else {
                    KusResult.Error(KusApplicationException("Error while fetching active channel list from pubnub"))
                }
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while fetching active channel list from pubnub", exp)
                KusResult.Error(KusApplicationException("Error while fetching active channel list from pubnub"))
            }
        }
    }

    /**
     * Returns null rather than an Error when PubNub is not initialised, so callers must handle
     * three outcomes.
     */
    override suspend fun fetchAllChannelList(): KusResult<List<String>>? = withContext(ioDispatcher) {
        // Ensure pubnub is initialised before proceeding
        if (!isInitialised) return@withContext null
        return@withContext try {
            // List channel group
            val listChannelResult =
                _pubnubConvo.listChannelsForChannelGroup(channelGroupName()).await()
            listChannelResult?.let { KusResult.Success(it.channels) } ?: KusResult.Error(
                KusApplicationException("Error while fetching channel list from pubnub")
            )
        } catch (exp: Exception) {
            KusLog.kusLogError("Error while fetching channel list from pubnub", exp)
            KusResult.Error(KusApplicationException("Error while fetching channel list from pubnub"))
        }
    }

    /**
     * Fetches the channel's history with message actions and reads only the first channel entry of
     * the response. It keeps messages that have no action yet, convert to a chat message and have
     * agent direction. Returns the channel id paired with those messages, or null when the
     * response is null or the fetch throws.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchMessagesWithoutDeliveryAction(channelName: String): Pair<String, List<KusChatMessage>>? = withContext(ioDispatcher) {
        try {
            // Fetch agent messages that have no actions yet
            return@withContext _pubnubConvo.fetchMessages(
                channels = listOf(channelName),
                includeMessageActions = true,
            ).await().let { fetchMessageResult ->
                fetchMessageResult?.channels?.entries?.firstOrNull()?.value?.filter { msgItem ->
                    msgItem.actions.isNullOrEmpty()
                }?.map { msgItem ->
                    msgItem.asChatMessage()
                }?.filter { msg ->
                    msg?.direction == KusChatMessageDirection.AGENT
                }?.toList()
            }?.let { messages -> channelIdFromChannelName(channelName) to messages as List<KusChatMessage> }
        } catch (exp: Exception) {
            KusLog.kusLogError("Error while marking message as delivered in pubnub", exp)
            null
        }
    }

    /**
     * Returns null when not initialised, when no read timetokens were found, when message counts
     * come back null, or on any exception. Keys and values for messageCounts come from the same
     * ordered map, so the nth channel pairs with the nth timetoken.
     */
    override suspend fun fetchUnreadCountMap(): Map<String, Int>? = withContext(ioDispatcher) {
        // Ensure pubnub is initialised before fetching unread count
        if (!isInitialised) return@withContext null

        try {
            KusLog.kusLogPubnub("Fetching unread count")
            // List to store channels
            val channels = mutableListOf<String>()

            // Retrieve chat settings
            val chatSetting = chatSettingRepository.getChatSettings().dataOrNull

            // Fetch channel list based on history availability
            val channelList = if (chatSetting?.noHistory == true) {
                // With noHistory set, archived conversations are left out of the counts.
                fetchActiveChannelList()
            } else {
                fetchAllChannelList()
            }

            // Add fetched channels to the list
            channels.addAll(channelList?.dataOrNull ?: emptyList())

            // Retrieve time tokens
            val timeTokens = getLastReadTimestamp(channels)

            // Return null if time tokens are empty
            if (timeTokens.isNullOrEmpty()) return@withContext null

            // Fetch message counts
            val messageCounts = _pubnubConvo.messageCounts(
                timeTokens.keys.toList(),
                timeTokens.values.toList()
            ).await()?.channels ?: return@withContext null

            // Create unread counts map
            return@withContext messageCounts.entries.associate {
                // Keys are full conversation channel names, converted to channel ids; counts are
                // narrowed from Long to Int.
                channelIdFromChannelName(it.key) to it.value.toInt()
            }

        } catch (exp: Exception) {
            KusLog.kusLogError("Error while fetching unread message counts", exp)
            null
        }
    }

    /**
     * startTimeToken is the page's start bound, and null leaves it open. Messages that fail to
     * convert are dropped, and a missing channel entry yields an empty Success.
     */
    override suspend fun getChatHistory(
        channelName: String,
        startTimeToken: Long?,
    ): KusResult<List<Any>> {
        return withContext(ioDispatcher) {
            try {
                val historyResult = _pubnubConvo.fetchMessages(
                    channels = listOf(channelName),
                    page = PNBoundedPage(start = startTimeToken),
                    includeMessageActions = true,
                ).await()
                val messages = historyResult?.channels?.get(channelName)?.mapNotNull { it.asChatMessage() }
                    ?: emptyList()
                KusResult.Success(messages)
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while fetching chat history from pubnub", exp)
                KusResult.Error(KusApplicationException("Error while fetching chat history from pubnub"))
            }
        }
    }

    /**
     * Maps each conversation channel name to the timetoken of its latest read event, read from the
     * channel's meta counterpart. A channel whose fetched messages contain no read event maps to
     * 0.
     */
    override suspend fun getLastReadTimestamp(channelNames: List<String>): Map<String, Long>? {
        // Time tokens to store last read message timetoken
        val timeTokens = linkedMapOf<String, Long>()

        // Calendar instance set to one month ago
        val calendar = Calendar.getInstance()
        // Moves the calendar back one month. Its time, converted to a timetoken, is passed as
        // the page's end bound below.
        calendar.add(Calendar.MONTH, -1)

        // Channels go in groups of 100, so 250 names make three requests of 100, 100 and 50. The
        // end bound is milliseconds times 10,000 because PubNub timetokens count 100-nanosecond
        // units, and limit 5 caps the messages per channel. Any failing chunk makes the whole
        // result null.
        return try {
            // Fetch last 5 meta messages per channel, 100 channels at a time
            channelNames.chunked(100).forEach { channels ->
                val channelNameToReadAction = _pubnubMeta.fetchMessages(
                    channels = channels.map { metaChannelNameFromChannelName(it) },
                    page = PNBoundedPage(
                        end = calendar.timeInMillis * 10_000L,
                        limit = 5
                    )
                ).await()

                // Get last read message timetoken
                channelNameToReadAction?.channels?.forEach { (key, value) ->
                    val channelName = channelNameFromMetaChannelName(key)
                    // lastOrNull picks the last match in the returned order. eventType is
                    // lower-cased with the root locale, so Read and READ also match.
                    val timeToken = value.lastOrNull {
                        it.message.asJsonObject["eventType"]?.asString?.lowercase(
                            Locale.ROOT
                        ) == "read"
                    }?.timetoken ?: 0L
                    timeTokens[channelName] = timeToken
                }
            }
            timeTokens
        } catch (exp: Exception) {
            KusLog.kusLogDebug("Error fetching time tokens")
            null
        }
    }

    /**
     * Always begins with resetPubnub, so existing subscriptions and ids are dropped even when a
     * later step returns false. Returns false when chat settings are unavailable or the gating
     * step declines.
     */
    override suspend fun initAndSubscribe(): Boolean = withContext(ioDispatcher) {
        // Reset pubnub instances
        resetPubnub()

        val chatSetting = chatSettingRepository.getChatSettings().dataOrNull ?: return@withContext false
        // The steps that read the customer and the organisation, and that authorise the clients
        // and hand them the listener.
        if (!shouldInitialisePubnubStep(chatSetting)) return@withContext false

        // InitializePubnub is built with the settings and this service, invoked at once, and its
        // Boolean result is returned.
        return@withContext InitializePubnub(chatSetting, this@KusPubnubService)()
    }

    /**
     * Uses only the first org key set and returns false with no state changed when there is none.
     * Existing clients are destroyed before the three replacements are built.
     */
    internal suspend fun initializePubnub(chatSetting: KusChatSetting): Boolean =
        withContext(ioDispatcher) {
            try {
                val keySet = chatSetting.orgPubNubKeysets?.firstOrNull() ?: return@withContext false
                if (::_pubnubConvo.isInitialized) _pubnubConvo.destroy()
                if (::_pubnubMeta.isInitialized) _pubnubMeta.destroy()
                if (::_pushNotificationPubnub.isInitialized) _pushNotificationPubnub.destroy()
                _pubnubConvo = PubNub(createPNConfiguration(keySet))
                _pubnubMeta = PubNub(createPNConfiguration(keySet))
                _pushNotificationPubnub = PubNub(createPNConfiguration(keySet))
                // The flag is set before subscribing so that subscribePubnub can clear it on
                // failure; this method returns subscribePubnub's result.
                isInitialised = true
                subscribePubnub(chatSetting)
            } catch (exp: Exception) {
                isInitialised = false
                KusLog.kusLogDebug("Pubnub is not initialised ${exp.localizedMessage}")
                false
            }
        }

    /**
     * Adds a receipt action with value delivered to the message identified by its timetoken on the
     * conversation client; errors are only logged.
     */
    override suspend fun markAsDelivered(messageTimeToken: Long, channelName: String) {
        withContext(
            ioDispatcher,
        ) {
            try {
                _pubnubConvo.addMessageAction(
                    channel = channelName,
                    messageAction = PNMessageAction(
                        type = "receipt",
                        value = "delivered",
                        messageTimetoken = messageTimeToken,
                    ),
                ).await()
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while marking message as delivered in pubnub", exp)
            }
        }
    }

    /**
     * Test hooks that replace state directly, bypassing initialisation.
     */
    fun overrideCustomerIdForTests(mock: String) {
        _customerId = mock
    }

    fun overrideIsIntializedForTests(mock: Boolean) {
        isInitialised = mock
    }

    fun overridePubnubInstanceForTests(mockConvoInstance: PubNub, mockMetaInstance: PubNub) {
        _pubnubConvo = mockConvoInstance
        _pubnubMeta = mockMetaInstance
    }

    fun overridePushNotificationPubnubInstanceForTests(mock: PubNub) {
        _pushNotificationPubnub = mock
    }

    /**
     * Uses the same guard order as deregistration, then registers the token for FCM on the single
     * push channel built from the current org and customer ids, so those ids must be set first.
     */
    override suspend fun registerDeviceToken(deviceToken: String): KusResult<Boolean> {
        val chatSetting =
            chatSettingRepository.getChatSettings().dataOrNull ?: return KusResult.Error(
                KusApplicationException("Push notification is not enabled in org")
            )
        if (!chatSetting.isPushNotificationEnabled) return KusResult.Error(
            KusApplicationException("Push notification is not enabled in org")
        )
        if (!::_pushNotificationPubnub.isInitialized) {
            return KusResult.Error(
                KusApplicationException("Device registration will complete once Pubnub is initialised")
            )
        }
        return withContext(ioDispatcher) {
            try {
                _pushNotificationPubnub.addPushNotificationsOnChannels(
                    pushType = PNPushType.FCM,
                    channels = listOf(pushChannelName()),
                    deviceId = deviceToken,
                ).await()
                KusResult.Success(true)
            } catch (exp: Exception) {
                KusLog.kusLogError("Error while registering device token", exp)
                KusResult.Error(KusApplicationException("Error while registering device token"))
            }
        }
    }

    /**
     * Unsubscribes the conversation and meta clients without destroying them; the push client and
     * its registrations are not touched. Clears the ids and flags, restores the system uuid and
     * cancels any pending initialisation job.
     */
    override fun resetPubnub() {
        if (::_pubnubConvo.isInitialized) _pubnubConvo.unsubscribeAll()
        if (::_pubnubMeta.isInitialized) _pubnubMeta.unsubscribeAll()
        isSubscribedToPresenceChannel = false
        _customerId = null
        _orgId = null
        isInitialised = false
        uuid = "system"
        pubnubInitializationJob?.cancel()
        pubnubInitializationJob = null
    }

    /**
     * ONLINE subscribes the meta client to the presence channel with presence events, once, until
     * OFFLINE unsubscribes it; ONLINE while already subscribed does nothing. Before the meta
     * client exists every call is ignored.
     */
    override fun sendPresenceActivity(presence: KusPresenceEvent) {
        if (!::_pubnubMeta.isInitialized) return
        if (presence == KusPresenceEvent.ONLINE && !isSubscribedToPresenceChannel) {
            _pubnubMeta.subscribe(channels = listOf(presenceChannelName()), withPresence = true)
            isSubscribedToPresenceChannel = true
        } else if (presence == KusPresenceEvent.OFFLINE) {
            _pubnubMeta.unsubscribe(channels = listOf(presenceChannelName()))
            isSubscribedToPresenceChannel = false
        }
    }

    /**
     * Sends the typing status as a PubNub signal on the meta client. A null customer id fails
     * fast, a null response becomes an Error, and exceptions are returned unwrapped instead of
     * being replaced by a generic message.
     */
    override suspend fun sendTypingStatus(
        typingStatus: KusTypingStatus,
        channelName: String
    ): KusResult<Boolean> = withContext(ioDispatcher) {
        if (_customerId == null) {
            return@withContext KusResult.Error(
                KusApplicationException("Error while sending typing status. Customer id is null")
            )
        }

        try {
            val jsonStatus = moshi.adapter(KusTypingStatus::class.java).toJsonValue(typingStatus)
                ?: return@withContext KusResult.Error(
                    KusApplicationException("Error while sending typing status. Typing status is null")
                )

            val signalResponse = _pubnubMeta.signal(channel = channelName, message = jsonStatus)
                .await()

            return@withContext signalResponse?.let { KusResult.Success(true) }
                ?: KusResult.Error(
                    KusApplicationException("Error while sending typing status. Response is $signalResponse")
                )
        } catch (exp: Exception) {
            KusLog.kusLogError("Error while sending typing status", exp)
            return@withContext KusResult.Error(exp)
        }
    }

    /**
     * Gating check: true only when not yet initialised and the org has at least one key set.
     */
    internal suspend fun shouldInitialisePubnub(chatSetting: KusChatSetting): Boolean =
        withContext(ioDispatcher) {
            // Pubnub can only be set up when the org has keysets for it
            !isInitialised && !chatSetting.orgPubNubKeysets.isNullOrEmpty()
        }

    /**
     * Publishes a fresh KusReadReceipt on the meta client with storage enabled, so it stays in
     * history for later fetchMessages calls.
     */
    override suspend fun storeReadReceipt(channelName: String): KusResult<Boolean> = withContext(ioDispatcher) {
        try {
            val readReceipt = KusReadReceipt()
            val readReceiptJson =
                moshi.adapter(KusReadReceipt::class.java).toJsonValue(readReceipt)
                    ?: return@withContext KusResult.Error(
                        KusApplicationException(
                            "Error while storing read receipt. " +
                                "Error serializing read receipt",
                        ),
                    )

            // Store read receipt
            _pubnubMeta.publish(
                channel = channelName,
                message = readReceiptJson,
                shouldStore = true,
            ).await()
            KusResult.Success(true)
        } catch (exp: Exception) {
            KusLog.kusLogError("Error while storing read receipt", exp)
            KusResult.Error(KusApplicationException("Error while storing read receipt"))
        }
    }

    /**
     * Subscribes only the meta client, and does nothing before that client is created.
     */
    override fun subscribeChannel(name: String) {
        if (::_pubnubMeta.isInitialized) {
            _pubnubMeta.subscribe(channels = listOf(name))
        }
    }

    /**
     * Subscribes the conversation client to the customer's channel group and the meta client to
     * the customer meta channel, then registers any new device token.
     */
    internal suspend fun subscribePubnub(chatSetting: KusChatSetting): Boolean =
        withContext(ioDispatcher) {
            try {
                KusLog.kusLogPubnub(
                    "Subscribing to pubnub channel group ${channelGroupName()} & meta customer channel ${customerMetaChannelName()}"
                )
                _pubnubConvo.subscribe(channelGroups = listOf(channelGroupName()))
                // A meta subscribe failure marks PubNub as not initialised and returns false, even
                // though the conversation subscription was already issued.
                try {
                    _pubnubMeta.subscribe(channels = listOf(customerMetaChannelName()))
                } catch (exp: Exception) {
                    isInitialised = false
                    KusLog.kusLogDebug("Pubnub is not initialised ${exp.localizedMessage}")
                    return@withContext false
                }
                // This is always true when reached from initializePubnub, which requires a key
                // set. registerDeviceToken's result is ignored, so a failed registration does not
                // fail subscription.
                if (!chatSetting.orgPubNubKeysets.isNullOrEmpty()) {
                    KusLog.kusLogPubnub("Push notification org keysets exists for Pubnub")
                    // Registration uses the trimmed newDeviceToken, while deregistration reads
                    // currentDeviceToken.
                    val deviceToken = sharedPreferences.newDeviceToken?.trim()
                    if (!deviceToken.isNullOrBlank()) {
                        registerDeviceToken(deviceToken)
                    }
                }
                true
            } catch (exp: Exception) {
                isInitialised = false
                KusLog.kusLogDebug("Pubnub is not initialised ${exp.localizedMessage}")
                false
            }
        }

    /**
     * Counterpart of subscribeChannel on the meta client, also ignored before that client exists.
     */
    override fun unsubscribeChannel(name: String) {
        if (::_pubnubMeta.isInitialized) {
            _pubnubMeta.unsubscribe(channels = listOf(name))
        }
    }
}
