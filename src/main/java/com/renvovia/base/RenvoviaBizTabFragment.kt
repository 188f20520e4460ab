/*
 * Base tab fragment that drives bizTabFragmentLifecycleOwner from page visibility and can
 * auto-refresh the page. performPageAppear and performPageDisappear move that owner between
 * RESUMED and STARTED and set the refresher's visibility flag. A login or logout that arrives
 * while the page is hidden is replayed on the next appear. After each load, recordLoadDataTime
 * restarts the timeout, and onDestroy unregisters the refresher and removes its queued runnable.
 */
package com.renvovia.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import com.renvovia.cart.loki.LokiCartFragment
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.common.mvvm.MvvmBaseViewModel
import app.device.EnvManager
import viewmodel.CategoryListViewModel
import org.greenrobot.eventbus.EventBus

abstract class RenvoviaBizTabFragment<VM : MvvmBaseViewModel<out CategoryListViewModel>, V : ViewBindingHolder> :
    MvvmBaseFragment<VM, V>() {

    private var _enableTracking: Boolean = false
    val bizTabFragmentLifecycleOwner: BizTabLifecycleOwner = BizTabLifecycleOwner(lifecycle)

    /**
     * Building it registers it on EventBus. Every access is behind needCheckDataTimeout, so other
     * fragments never create one.
     */
    private val autoRefresher by lazy {
        AutoRefresher { onAutoRefresh() }
    }

    override fun needNotifyPageState(): Boolean {
        return _enableTracking
    }

    open fun onAutoRefresh() {
        onLoadRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When page-state notification is off, page creation is reported straight from onCreate.
        if (!needNotifyPageState()) {
            invokePagerCreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needCheckDataTimeout()) {
            EventBus.getDefault().unregister(autoRefresher)
            EnvManager.mainHandler.removeCallbacks(autoRefresher.timeoutRunnable)
        }
    }

    open fun onLoadRetry() {
        recordLoadDataTime()
    }

    open fun performPageAppear() {
        val lifecycleRegistry = bizTabFragmentLifecycleOwner.lifecycle
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        invokePageAppear()

        if (needCheckDataTimeout()) {
            autoRefresher.pageVisible = true
            // With the default onLoadRetry, this refresh runs recordLoadDataTime and then start,
            // which clears pendingRefresh and re-arms the timeout.
            if (autoRefresher.pendingRefresh) {
                autoRefresher.refresh()
            }
        }
    }

    open fun performPageDisappear() {
        val lifecycleRegistry = bizTabFragmentLifecycleOwner.lifecycle
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        invokePageDisappear()

        if (needCheckDataTimeout()) {
            autoRefresher.pageVisible = false
        }
    }

    fun recordLoadDataTime() {
        if (needCheckDataTimeout()) {
            autoRefresher.start()
        }
    }

    /**
     * Only LokiCartFragment and its subclasses get timeout refresh unless a subclass overrides
     * this.
     */
    open fun needCheckDataTimeout(): Boolean = this is LokiCartFragment

    var enableTracking: Boolean
        get() = this._enableTracking
        set(value) { this._enableTracking = value }
}
