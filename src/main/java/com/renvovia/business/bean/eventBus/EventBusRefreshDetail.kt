/*
 * Immutable data class carrying a single goods id, compared by value.
 */
package com.renvovia.business.bean.eventBus

data class EventBusRefreshDetail(val goodsId: Int)
