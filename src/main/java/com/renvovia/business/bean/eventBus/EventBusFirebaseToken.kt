package com.renvovia.business.bean.eventBus

/**
 * A new Firebase push token.
 */
data class EventBusFirebaseToken(val token: String)
