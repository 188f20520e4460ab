package com.renvovia.base

import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.common.net.interceptor.EventBusLogoutEvent
import app.device.EnvManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import albedor.EventTracker

/**
 * Refreshes a page after a login, a logout or once its data timeout has passed.
 * While the page is hidden, a login or logout only marks the refresh as pending.
 */
class AutoRefresher(
    val listener: () -> Unit
) {
    /**
     * Lazy, so the threshold is first read in start().
     */
    val threshold = lazy { AutoRefresherThreshold }
    var pageVisible = false
    var pendingRefresh = false

    init {
        // Registers on construction, so the owner must unregister it. RenvoviaBizTabFragment does
        // this in onDestroy.
        EventBus.getDefault().register(this)
    }
    /**
     * Fires whether or not the page is visible.
     */
    val timeoutRunnable = Runnable {
        refresh()
    }

    /**
     * pendingRefresh is cleared only by start(), not here.
     */
    fun refresh() {
        listener.invoke()
        EventTracker.trackClick("CUSTOM:TEMP:LOG", "TIMEOUT:REFRESH")
    }

    /**
     * A fresh load covers any missed login or logout. Removing the earlier callback keeps at most
     * one timeout queued. A threshold of 0 or less disables the timed refresh.
     */
    fun start() {
        pendingRefresh = false
        val handler = EnvManager.mainHandler
        handler.removeCallbacks(timeoutRunnable)
        if (threshold.value > 0) {
            handler.postDelayed(timeoutRunnable, threshold.value)
        }
    }

    @Subscribe
    fun onEvent(event: EventBusLogin){
        if (pageVisible){
            refresh()
        } else {
            pendingRefresh = true
        }
    }

    @Subscribe
    fun onEventBusLogout(event: EventBusLogoutEvent?) {
        if (pageVisible){
            refresh()
        } else {
            pendingRefresh = true
        }
    }
}
