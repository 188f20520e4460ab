package com.kustomer.ui.model

import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusUser

/**
 * A conversation as the chat history lists it, under the identity of [user].
 */
data class KusUIConversation(
    val conversation: KusConversation,
    val user: KusUser?,
)

fun KusConversation.toUIConversation(user: KusUser?): KusUIConversation = KusUIConversation(this, user)
