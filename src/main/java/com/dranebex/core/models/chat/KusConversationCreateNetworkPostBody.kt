package com.dranebex.core.models.chat

/** Body that opens a new conversation. */
class KusConversationCreateNetworkPostBody
