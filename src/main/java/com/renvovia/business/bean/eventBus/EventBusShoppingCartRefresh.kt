/*
 * Payload with one flag that defaults to true when omitted.
 */
package com.renvovia.business.bean.eventBus

data class EventBusShoppingCartRefresh(val refreshEntirePage: Boolean = true)
