package com.kustomer.core.models.chat

/** Body that opens a new conversation. */
class KusConversationCreateNetworkPostBody
