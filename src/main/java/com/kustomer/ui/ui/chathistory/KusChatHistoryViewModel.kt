/*
 * Backs the chat history screen by turning the repository's observed conversation result and the
 * provider's chat settings into LiveData for the view. Conversation and settings results are
 * paired. When both succeed, deleted and draft conversations are dropped, the rest are sorted
 * newest first and mapped to UI models on a background dispatcher into conversationList.
 * conversationList feeds historyUiData along with network state. Greeting, empty-state, error and
 * button-visibility flags come from combining these sources. Init starts the settings load and the
 * first fetch, and openChat emits one-shot open events.
 */
package com.kustomer.ui.ui.chathistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.kustomer.core.models.KusChatAvailability
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.ui.Kustomer
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.model.KusUIConversation
import com.kustomer.ui.model.toUIConversation
import com.kustomer.ui.repository.KusUiConversationRepository
import com.kustomer.ui.utils.KusNetworkMonitor
import com.kustomer.ui.utils.extensions.combine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * networkMonitor is a plain constructor parameter rather than a property, read by the
 * networkConnected initializer and captured by the tryReconnect mapping; defaultDispatcher is used
 * only by convertToModel.
 */
internal class KusChatHistoryViewModel(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {
    /**
     * Stays null until the getChatSettings call launched in init returns, so anything reading its
     * value before then sees no settings.
     */
    private val _chatSettings = MutableLiveData<KusResult<KusChatSetting>>()
    val chatSettings: LiveData<KusResult<KusChatSetting>> = _chatSettings
    private val _openConversationWithId = MutableLiveData<KusEvent<String>>()
    val openConversationWithId: LiveData<KusEvent<String>> = _openConversationWithId
    /**
     * The single conversation stream everything else derives from; fetchConversations only asks
     * the repository to reload it.
     */
    internal val conversationResult: LiveData<KusResult<List<KusConversation>>> =
        conversationRepository.observeConversations()
    /**
     * True exactly while the latest result is Loading, false for both Success and Error.
     */
    private val _swipeRefreshValue: LiveData<Boolean> =
        conversationResult.map { it is KusResult.Loading }
    val swipeRefreshValue: LiveData<Boolean> = _swipeRefreshValue

    // Private conversation list as mediator live data, holding the converted UI conversations.
    private val conversationList = MediatorLiveData<List<KusUIConversation>>()
    /**
     * Built from networkConnected and conversationList; whichever emits first creates the
     * HistoryUIData that later emissions copy.
     */
    private val _historyUiData = MediatorLiveData<HistoryUIData>()

    // Exposed live data containing aggregated data, used to render the view.
    val historyUiData: LiveData<HistoryUIData> = _historyUiData

    /**
     * The availability check runs inside the liveData builder, and any non-Success result falls
     * back to KUS_DISABLED so observers still receive a value.
     */
    val chatAvailability = liveData {
        val result = chatProvider.isChatAvailable()
        if (result is KusResult.Success) {
            emit(result.data)
        } else {
            emit(KusChatAvailability.KUS_DISABLED)
        }
    }

    /**
     * Anything other than KUS_ONLINE, including the fallback KUS_DISABLED, shows the off-hours
     * message; a failed settings result gives null.
     */
    val greetingText = chatAvailability.combine(chatSettings) { availability, result ->
        if (availability != KusChatAvailability.KUS_ONLINE) {
            result.dataOrNull?.offHoursMessage
        } else {
            result.dataOrNull?.greeting
        }
    }

    /**
     * Offline or disabled chats show an empty string, while online chats show the settings wait
     * message or null.
     */
    val waitingText = chatAvailability.combine(chatSettings) { availability, result ->
        if (availability != KusChatAvailability.KUS_ONLINE) {
            ""
        } else {
            result.dataOrNull?.waitMessage
        }
    }

    /**
     * The identity map gives a separate LiveData mirroring the monitor's network stream.
     */
    val networkConnected = networkMonitor.observeNetworkState().map { it }

    /**
     * An error is only flagged while connected and when nothing is already listed, since
     * conversationList.value is read at that moment rather than combined as a source.
     */
    val networkError = conversationResult.combine(networkConnected) { result, isConnected ->
        isConnected && result is KusResult.Error && conversationList.value.isNullOrEmpty()
    }
    /**
     * Each connectivity change wraps the monitor's shouldReconnect decision in a new KusEvent.
     */
    val tryReconnect = networkConnected.map { KusEvent(networkMonitor.shouldReconnect(it)) }
    /**
     * The Pair holds whether to show the empty icon, followed by an off-hours image URL that is
     * only set when chat is not KUS_ONLINE.
     */
    val emptyChatHistory = conversationResult.combine(
        networkConnected,
        chatAvailability,
        chatSettings,
        conversationList
    ) { result, conn, availability, settingsResult, conversations ->
        val isOnline = conn
        val imageUrl = if (availability == KusChatAvailability.KUS_ONLINE) {
            null
        } else {
            settingsResult.dataOrNull?.offHoursImageUrl
        }
        // For example, connected with a Success result and an empty list gives true, but a Loading
        // or Error result gives false.
        val showEmptyIcon = isOnline &&
            result is KusResult.Success &&
            conversations.isNullOrEmpty()
        Pair(showEmptyIcon, imageUrl)
    }

    val hideNewConversationButton =
        conversationResult.combine(conversationList) { result, conversationList ->
            shouldHideNewConversationButton(result, conversationList)
        }

    /**
     * The builder reads the global option when this LiveData becomes active and emits false when
     * no options are set.
     */
    val hideNewConversationButtonInEmptyView = liveData {
        emit(Kustomer.kustomerOptions?.shouldHideNewConversationButton == true)
    }

    private val _kustomerBranding = MutableLiveData<Boolean>()
    val kustomerBranding: LiveData<Boolean> = _kustomerBranding

    /**
     * Remembers the notification that last opened a chat so repeated openChat calls for it are
     * ignored.
     */
    private var pushNotificationId: Int? = null

    init {
        // Reads back the value just assigned; if settings failed or have no data, branding
        // defaults to shown.
        viewModelScope.launch {
            _chatSettings.value = chatProvider.getChatSettings()
            val showBranding = chatSettings.value?.dataOrNull?.showBrandingIdentifier ?: true
            _kustomerBranding.postValue(showBranding)
        }
        // Observe conversation result and convert to UI models.
        fetchConversations(false)
        // Pairs the latest conversation result with the latest settings result so both are
        // available when building UI models.
        val conversationsAndSettingsSource = conversationResult.combine(chatSettings) { conversationResult, chatSettingsResult ->
            Pair(conversationResult, chatSettingsResult)
        }

        _historyUiData.addSource(networkConnected) {
            val isDisconnected = networkConnected.value == false
            _historyUiData.value = _historyUiData.value?.copy(networkConnected = isDisconnected)
                ?: HistoryUIData(null, isDisconnected)
        }
        _historyUiData.addSource(conversationList) { list ->
            _historyUiData.value = _historyUiData.value?.copy(conversationList = list)
                ?: HistoryUIData(list, true)
        }
        conversationList.addSource(conversationsAndSettingsSource) { pair ->
            val conversationResult = pair.first
            val chatSettingsResult = pair.second
            // Loading or Error on either side leaves the previously built list untouched.
            if (conversationResult is KusResult.Success &&
                chatSettingsResult is KusResult.Success
            ) {
                viewModelScope.launch {
                    val conversations =
                        conversationResult.data.filter {
                            !it.isConversationDeleted && !it.isDraftConversation()
                        }.sortedByDescending { it.lastMessageAt }

                    val settings = chatSettingsResult.data
                    val uiModels = convertToModel(conversations, settings)

                    // Assigned back in viewModelScope after the background conversion, which lets
                    // setValue be used instead of postValue.
                    conversationList.value = uiModels.toMutableList()
                }
            }
        }
    }

    /**
     * Converts a list of [KusConversation] to A list of [KusUIConversation].
     * @param [conversations] A list of [KusConversation] that needs to be converted to [KusUIConversation].
     * @param [settings] [KusChatSetting]
     * @return A list of converted [KusUIConversation], computed on [defaultDispatcher].
     */
    private suspend fun convertToModel(
        conversations: List<KusConversation>,
        settings: KusChatSetting
    ): List<KusUIConversation> {
        return withContext(defaultDispatcher) {
            // mapNotNull drops deleted conversations again, so the result may be shorter than the
            // input.
            val userList = conversations.mapNotNull { conversation ->
                if (conversation.isConversationDeleted) {
                    return@mapNotNull null
                }
                // Closed conversations with a satisfaction rating show the team's icon and name
                // instead of an agent.
                if (conversation.isConversationClosed && conversation.satisfaction != null) {
                    conversation.toUIConversation(
                        KusUser(avatarUrl = settings.teamIconUrl, publicName = settings.teamName)
                    )
                } else if (conversation.users.isNullOrEmpty()) {
                    // Conversations without users also fall back to the team identity.
                    conversation.toUIConversation(
                        KusUser(avatarUrl = settings.teamIconUrl, publicName = settings.teamName)
                    )
                } else {
                    // The last user in the list is the one shown.
                    conversation.toUIConversation(
                        conversation.users?.last()
                    )
                }
            }
            userList
        }
    }

    private fun shouldHideNewConversationButton(
        result: KusResult<List<KusConversation>>,
        conversationList: List<KusUIConversation>
    ): Boolean {
        // The global option overrides every other rule and always hides the button.
        if (Kustomer.kustomerOptions?.shouldHideNewConversationButton == true) {
            return true
        }
        // Settings are read at call time rather than passed in, so singleSessionChat is false
        // until settings arrive.
        val singleSessionChat = chatSettings.value?.dataOrNull?.singleSessionChat ?: false
        // While loading, only single-session chats hide the button, and any error hides it.
        return when (result) {
            is KusResult.Loading -> singleSessionChat
            is KusResult.Error -> true
            is KusResult.Success -> {
                // Hide button if there are no conversations
                if (conversationList.isNullOrEmpty()) {
                    return true
                }

                // If single session chat and there are open conversations, hide button
                val openConversationCount = result.data.count { conversation ->
                    !conversation.isConversationClosed && !conversation.isConversationDeleted && !conversation.isDraftConversation()
                }

                if (singleSessionChat && openConversationCount > 0) {
                    return true
                }

                return false
            }
        }
    }

    /**
     * Load conversations
     * @param [isRefreshing] Boolean value that specifies whether the activity is currently refreshing the conversations.
     */
    fun fetchConversations(isRefreshing: Boolean) {
        // The repository call's return value is not used here; the screen reads conversations
        // through conversationResult.
        viewModelScope.launch {
            conversationRepository.fetchConversations(isRefreshing)
        }
    }

    /**
     * Triggers [openConversationWithId] with the given [conversationId]
     * @param[notificationId] [Int]
     * @param[conversationId] [String]
     */
    fun openChat(notificationId: Int, conversationId: String) {
        // For example, openChat(5, "abc") posts "abc" and stores 5, then openChat(5, "xyz") is
        // ignored; an id of "-1" posts nothing and stores nothing.
        if (notificationId != pushNotificationId && conversationId != "-1") {
            _openConversationWithId.postValue(KusEvent(conversationId))
            pushNotificationId = notificationId
        }
    }
}
