/*
 * Base activity that can refresh its data automatically through an AutoRefresher. This is gated by
 * needCheckDataTimeout, which by default is true only for ActivityPageActivity. onLoadRetry starts
 * the refresher. Pause and resume switch its page visibility, and resume calls refresh when
 * pendingRefresh is set. onDestroy unregisters the refresher from EventBus and removes its timeout
 * runnable from the main handler.
 */
package com.renvovia.base

import androidx.viewbinding.ViewBinding as ViewBindingHolder
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.goods.activity.ActivityPageActivity
import app.device.EnvManager
import org.greenrobot.eventbus.EventBus
import page.BizPage
import viewmodel.CategoryListViewModel

abstract class RenvoviaBizActivity<VM : MvvmBaseViewModel<out CategoryListViewModel>, V : ViewBindingHolder> :
    MvvmBaseActivity<VM, V>(), BizPage {

    /**
     * Created on first access. Each needCheckDataTimeout guard below also keeps pages that don't
     * check from creating it.
     */
    val autoRefresher by lazy {
        AutoRefresher({ onAutoRefresh() })
    }

    /**
     * Resume/Pause 状态查看
     */
    @get:JvmName("isPageResumed")
    var isResumed = false
        /**
         * Java callers see the getter as isPageResumed; only onPause and onResume here change its
         * value.
         */
        private set

    /**
     * 无数据替换错误其他时间内自动刷新.
     */
    open fun onAutoRefresh() = onLoadRetry()

    open fun onLoadRetry() {
        if (needCheckDataTimeout()) {
            autoRefresher.start()
        }
    }

    /**
     * 是否检查超时.
     */
    open fun needCheckDataTimeout(): Boolean {
        return this is ActivityPageActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needCheckDataTimeout()) {
            EventBus.getDefault().unregister(autoRefresher)
            EnvManager.mainHandler.removeCallbacks(autoRefresher.timeoutRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        if (needCheckDataTimeout()) {
            autoRefresher.pageVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (needCheckDataTimeout()) {
            autoRefresher.apply {
                pageVisible = true
                if (pendingRefresh) {
                    refresh()
                }
            }
        }
    }
}
