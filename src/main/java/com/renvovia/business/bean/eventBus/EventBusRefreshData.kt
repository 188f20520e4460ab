package com.renvovia.business.bean.eventBus

/**
 * The user's data changed (login, profile update); pages showing it reload.
 */
class EventBusRefreshData
