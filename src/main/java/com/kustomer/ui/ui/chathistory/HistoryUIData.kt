package com.kustomer.ui.ui.chathistory

import com.kustomer.ui.model.KusUIConversation

/**
 * What the chat history screen shows: the conversations, and whether the device is offline (the
 * field is named for the banner it drives).
 */
data class HistoryUIData(
    val conversationList: List<KusUIConversation>?,
    val networkConnected: Boolean,
)
