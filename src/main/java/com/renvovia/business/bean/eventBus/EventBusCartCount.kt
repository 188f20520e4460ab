package com.renvovia.business.bean.eventBus

/**
 * The cart changed; cart badge counts reload.
 */
class EventBusCartCount
