/*
 * Fragment counterpart of the activity auto-refresh handling, enabled by default only for
 * GoodsDetailFragment. A load retry starts the AutoRefresher. Resume marks the page visible and
 * calls refresh when pendingRefresh is set, and pause marks it hidden. Destroy unregisters the
 * refresher from EventBus and removes its timeout runnable from the main handler.
 */
package com.renvovia.base

import androidx.viewbinding.ViewBinding as ViewBindingHolder
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import app.device.EnvManager
import org.greenrobot.eventbus.EventBus
import viewmodel.CategoryListViewModel

abstract class RenvoviaBizFragment<VM : MvvmBaseViewModel<out CategoryListViewModel>, V : ViewBindingHolder> :
    MvvmBaseFragment<VM, V>() {

    /**
     * Lazy, and each lifecycle method checks needCheckDataTimeout before touching it, so fragments
     * that don't check never create it.
     */
    val autoRefresher by lazy { AutoRefresher { onAutoRefresh() } }

    open fun onAutoRefresh() = onLoadRetry()

    open fun onLoadRetry() {
        if (needCheckDataTimeout()) {
            autoRefresher.start()
        }
    }

    open fun needCheckDataTimeout(): Boolean {
        return this is GoodsDetailFragment
    }

    override fun onPause() {
        super.onPause()
        if (needCheckDataTimeout()) {
            autoRefresher.pageVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (needCheckDataTimeout()) {
            autoRefresher.apply {
                pageVisible = true
                if (pendingRefresh) {
                    refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needCheckDataTimeout()) {
            EventBus.getDefault().unregister(autoRefresher)
            EnvManager.mainHandler.removeCallbacks(autoRefresher.timeoutRunnable)
        }
    }
}
