package com.kustomer.core.models.chat

/** The customer the tracking token belongs to, as the chat server describes it. */
class KusCurrentCustomer
