package com.renvovia.business.bean.eventBus

/**
 * Posted when the Me tab's red dot has been seen; the home activity then hides it.
 */
class EventBusRedDot
