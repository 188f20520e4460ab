package com.kustomer.core.models.chat

/** Body that opens a new conversation: its title and the custom attributes it starts with. */
class KusConversationCreateNetworkPostBody(val title: String? = null, val custom: Map<String, Any>? = null)
