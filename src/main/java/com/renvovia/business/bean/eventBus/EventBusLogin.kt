package com.renvovia.business.bean.eventBus

/**
 * The user logged in.
 */
class EventBusLogin
