package com.kustomer.core.exception

/**
 * Raised when a message is posted to a conversation that is already closed (HTTP 423).
 */
class KusConversationClosedException(message: String) : KusApplicationException(message)
