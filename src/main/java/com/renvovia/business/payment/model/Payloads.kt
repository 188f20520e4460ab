package com.renvovia.business.payment.model

/**
 * The payment SDK's payload as the order API returns it ("sdk_payload"), kept key by key.
 */
class Payloads : LinkedHashMap<String, Any?>()
