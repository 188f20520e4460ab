package com.kustomer.core.exception

/** The server refused the customer's credentials. */
class KusAuthorizationException(message: String) : KusApplicationException(message)
