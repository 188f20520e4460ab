package com.dranebex.ui.model

import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusUser

/**
 * A conversation as the chat history lists it, under the identity of [user].
 */
data class KusUIConversation(
    val conversation: KusConversation,
    val user: KusUser?,
)

fun KusConversation.toUIConversation(user: KusUser?): KusUIConversation = KusUIConversation(this, user)
