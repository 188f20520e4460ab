package com.kustomer.ui.model

/** How far a message the customer wrote has got. */
internal enum class KusUIChatMessageState {
    SENT,
}

/** The kind of content a chat message row shows. */
internal enum class KusUiChatMessageType

/** The kind of conversation event a chat row announces. */
internal enum class KusUIEventType
