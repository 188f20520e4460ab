/*
 * Models every chat row the UI shows as one of four sealed variants, so a `when` over
 * KusUIChatMessage can cover each case without an else branch. All variants share an id. Only
 * OtherChatMessage and SelfChatMessage pass an attachment to the base, so the other two always
 * report a null attachment.
 */
package com.kustomer.ui.model

import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.models.kb.KusKbArticle

internal sealed class KusUIChatMessage(
    open val id: String,
    open val attachment: KusChatAttachment? = null,
) {
    internal data class KbArticleListChatMessage(
        override val id: String,
        val message: String?,
        val createdAt: Long?,
        val articles: List<KusKbArticle>?,
        val user: KusUser?,
        val isAiResponse: Boolean = false,
    ) : KusUIChatMessage(id)

    internal data class OtherChatMessage(
        override val id: String,
        val message: String?,
        val createdAt: Long?,
        val lastMessageAt: Long? = 0L,
        val user: KusUser?,
        val type: KusUiChatMessageType,
        override val attachment: KusChatAttachment? = null,
        val timetoken: Long? = 0L,
        val isAiResponse: Boolean = false,
        ) : KusUIChatMessage(id, attachment)

    /**
     * Messages from the local user carry no KusUser. Because state is a mutable constructor
     * property, changing it in place also changes this object's equals and hashCode.
     */
    internal data class SelfChatMessage(
        override val id: String,
        val message: String?,
        val createdAt: Long? = 0L,
        val lastMessageAt: Long? = 0L,
        val type: KusUiChatMessageType,
        override val attachment: KusChatAttachment? = null,
        var state: KusUIChatMessageState = KusUIChatMessageState.SENT,
        val timetoken: Long? = 0L,
    ) : KusUIChatMessage(id, attachment)

    internal data class KusChatEvent(
        override val id: String,
        var type: KusUIEventType
    ) : KusUIChatMessage(id)
}
