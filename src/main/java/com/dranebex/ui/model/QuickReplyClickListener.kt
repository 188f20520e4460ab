package com.dranebex.ui.model

import com.dranebex.core.models.chat.KusKObjectAction

/** Told when the customer picks a card the assistant offered. */
interface QuickReplyClickListener {
    fun kObjectActionSelected(action: KusKObjectAction)
}
