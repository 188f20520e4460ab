package com.dranebex.core.models.chat

/** Body that ends a conversation. */
class KusConversationEndNetworkPostBody
