package com.kustomer.ui.model

import com.kustomer.core.models.chat.KusKObjectAction

/** Told when the customer picks a card the assistant offered. */
interface QuickReplyClickListener {
    fun kObjectActionSelected(action: KusKObjectAction)
}
