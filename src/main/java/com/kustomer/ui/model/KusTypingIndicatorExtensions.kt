package com.kustomer.ui.model

import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusTypingStatus

/** True while the agent or the AI assistant is typing. */
internal val KusTypingIndicator.isAgentTyping: Boolean
    get() = status == KusTypingStatus.USER_TYPING_STARTED ||
        status == KusTypingStatus.USER_AI_ASSISTANT_TYPING_STARTED
