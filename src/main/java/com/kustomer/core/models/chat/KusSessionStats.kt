package com.kustomer.core.models.chat

/** The server's statistics of the customer's chat sessions. */
class KusSessionStats
