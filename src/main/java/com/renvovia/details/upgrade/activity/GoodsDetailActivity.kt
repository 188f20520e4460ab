/*
 * Hosts the goods detail screen in a single fragment container and forwards refresh and back
 * requests to whichever fragment sits there. initData picks or reuses the fragment, passes it the
 * launching intent's extras, and queues an idle handler that starts a network diagnosis once the
 * main thread is free. Touch dispatch clears focus from an EditText when the user touches outside
 * it. onResume refreshes AI chat state when the entrance helper reports that mode.
 */
package com.renvovia.details.upgrade.activity

import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText
import androidx.credentials.f_2
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.databinding.DetailsGoodsDetailActivityBinding
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.xiaojinzi.component.anno.RouterAnno
import app.device.EnvManager
import page.BackHandler
import page.Refreshable
import session.SessionCleaner
import viewmodel.CategoryListViewModel

@RouterAnno(host = "feature_details", path = "goods_detail_activity")
class GoodsDetailActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, DetailsGoodsDetailActivityBinding>(), BackHandler, Refreshable {

    companion object {
        private const val DEFAULT_ID = 0
    }

    override fun refreshFragment() {
        // With no binding there is no container to look up, so the refresh request is dropped.
        if (binding == null) {
            return
        }
        val fragment = supportFragmentManager.findFragmentById(binding.detailsGoodsContainer.id)
        // Only a fragment that implements Refreshable is refreshed; any other fragment, or an
        // empty container, is ignored.
        if (fragment is Refreshable) {
            fragment.refreshFragment()
        }
    }

    // On down/move, a touch outside the focused EditText hides the keyboard and clears focus
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE) {
            currentFocus?.let {
                if (it is EditText) {
                    val location = intArrayOf(0, 0)
                    it.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val bottom = top + it.height
                    val right = left + it.width
                    // Compares the event coordinates with the field's position in the window using
                    // strict bounds. For example, a field at left 100 with width 200 keeps focus
                    // for x from 101 to 299, while x of 100 or 300 counts as outside.
                    if (!(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)) {
                        f_2.j(this)
                        it.clearFocus()
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions skip the superclass dispatchTouchEvent chain. The window gets the event
        // first, and onTouchEvent runs only if nothing in the window consumed it.
        return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    override fun handleBack(): Boolean {
        if (binding == null) {
            return false
        }
        val fragment = supportFragmentManager.findFragmentById(binding.detailsGoodsContainer.id)
        // Back handling is delegated to the hosted fragment; false tells the caller the press was
        // not consumed.
        if (fragment is BackHandler) {
            return fragment.handleBack()
        }
        return false
    }

    override fun shouldTrackPage(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        if (EntranceHelper.isAichat()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    override fun initData(bundle: Bundle?) {
        if (binding == null) {
            finish()
            return
        }
        // After recreation the fragment manager may already hold the fragment, so it is reused
        // rather than stacking a second instance. Only a missing fragment is created, using
        // GoodsDetailFragmentV2 when isV1Version returns true.
        var fragment = supportFragmentManager.findFragmentById(binding.detailsGoodsContainer.id)
        if (fragment == null) {
            fragment = if (ExperimentHelper.isV1Version()) GoodsDetailFragmentV2() else GoodsDetailFragment()
        }
        // Arguments are overwritten with the current intent's extras even when the fragment is
        // reused.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(binding.detailsGoodsContainer.id, fragment)
            .commit()
        // GoodsIdleHandler returns false, so it runs once, at the first moment the main looper's
        // queue is idle.
        EnvManager.mainHandler.looper.queue.addIdleHandler(GoodsIdleHandler(this))
    }
}
