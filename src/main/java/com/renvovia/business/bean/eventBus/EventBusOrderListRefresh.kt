package com.renvovia.business.bean.eventBus

/**
 * Posted when the order list must reload; the list reloads on its next onResume.
 */
class EventBusOrderListRefresh
