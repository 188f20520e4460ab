package com.kustomer.core.models.chat

/** Body that ends a conversation. */
class KusConversationEndNetworkPostBody
