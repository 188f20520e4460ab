/*
 * Resolves who sent a message: only agent-direction messages with a sender id trigger a user
 * lookup, and every other message yields null without one.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusUser

internal suspend fun KusChatMessageRepositoryImpl.getSentByUser(chatMessage: KusChatMessage): KusUser? {
    val sentById = chatMessage.sentById
    return if ((
            chatMessage.direction == KusChatMessageDirection.AGENT &&
                sentById != null
        )
    ) {
        userRepository.getUser(sentById)
            .dataOrNull
    } else {
        null
    }
}
