package com.kustomer.core.models.chat

/** Body that sets custom attributes on a conversation. */
class KusConversationDescribeNetworkPostBody
