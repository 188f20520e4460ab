package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * The organisation's chat settings: how the chat presents itself, what history it keeps and the
 * PubNub keysets its messages travel on.
 */
@JsonClass(generateAdapter = true)
data class KusChatSetting(
    val teamName: String? = null,
    val teamIconUrl: String? = null,
    val greeting: String? = null,
    val waitMessage: String? = null,
    val offHoursMessage: String? = null,
    val offHoursImageUrl: String? = null,
    val enabled: Boolean = true,
    val noHistory: Boolean = false,
    val singleSessionChat: Boolean = false,
    val showBrandingIdentifier: Boolean = true,
    val showAllBrandsConversationHistory: Boolean = false,
    val outboundChatEnabled: Boolean? = null,
    val isPushNotificationEnabled: Boolean = false,
    val orgPubNubKeysets: List<PubNubKeySet>? = null,
    val sharedPubNubKeySet: PubNubKeySet? = null,
    val relationships: KusRelationships? = null,
    /** The organisation whose chat this is; its PubNub channels are named after it. */
    val orgId: String? = null,
    /** The chat assistant that answers first, when the organisation has one. */
    val assistant: String? = null,
) {
    /** The brand these settings belong to. */
    fun brandId(): String? = relationships?.getBrandId()

    fun assistantId(): String? = assistant

    /** The agent's messages that open a new conversation: the greeting. */
    fun initialMessages(): List<KusInitialMessage>? = greeting?.let { listOf(KusInitialMessage(it)) }

    @JsonClass(generateAdapter = true)
    data class PubNubKeySet(
        val publishKey: String,
        val subscribeKey: String,
        val brand: String? = null,
    )
}
