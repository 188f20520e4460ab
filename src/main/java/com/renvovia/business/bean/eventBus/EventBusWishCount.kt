package com.renvovia.business.bean.eventBus

/**
 * The wish list changed; badge counts and wish pages reload.
 */
class EventBusWishCount
