/*
 * Shows a guide page reached through the app_common/push_guide_activity route, then forwards to
 * feature_home/new_home_activity. preInit copies the launcher_type and go_home_url extras, and
 * navigateToHome later passes them on with push_open_taskId. The skip and confirm buttons each
 * send a tracked click to PushGuideClickListener with modes 0 and 1. A countdown bound to this
 * activity starts in onCreate and is cancelled in onDestroy. If the pendingNavigate flag is set,
 * onResume navigates home.
 */
package com.renvovia

import android.os.Bundle
import android.view.View
import androidx.navigation.q_2
import app.annotation.CacheKey
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.R
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.databinding.ActivityPushGuideOpenBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import tracking.setTrackedClickListener
import viewmodel.CategoryListViewModel

@RouterAnno(host = "app_common", path = "push_guide_activity")
@CacheKey("push-guide")
class PushGuideOpenActivity :
    RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityPushGuideOpenBinding>() {

    var launcherType: String? = null
    var goHomeUrl: String? = null
    /**
     * When true, the next onResume calls navigateToHome.
     */
    var pendingNavigate = false
    /**
     * Kept so onDestroy can cancel it; null before onCreate and after onDestroy.
     */
    var countDownTimer: CountdownTickTimer? = null

    override fun preInit(savedInstanceState: Bundle?) {
        launcherType = intent.getStringExtra("launcher_type")
        goHomeUrl = intent.getStringExtra("go_home_url")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The drawable is looked up by name at runtime, so a package without push_guide_page_bg
        // gets 0, leaves the image untouched and logs a warning.
        val resId = resources.getIdentifier("push_guide_page_bg", "drawable", packageName)
        if (resId != 0) binding?.bgImage?.setImageResource(resId)
        else LogUtil.w("PushGuideOpenActivity", "push_guide_page_bg resource not found in package: $packageName")
    }

    override fun setupImmersionBar() {
        // binding.statusBar fills the status bar area behind a transparent bar with dark text; the
        // navigation bar is white with dark icons, and init applies all of it.
        val statusBarView = binding.statusBar
        val immersionBar = ImmersionBar.with(this@PushGuideOpenActivity)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBarView)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(R.color.common_white).navigationBarDarkIcon(true).init()
    }

    override fun initListener() {
        // Both buttons share one listener class whose second argument selects the action (0 skip,
        // 1 confirm); each click is tracked on this pager with its own event id.
        binding.btnSkip.setTrackedClickListener(
            pager,
            NbEventBean(null, null, null, null, null, null, null, null, null, null, null, null, null, "app-a39947a5"),
            PushGuideClickListener(this@PushGuideOpenActivity, 0)
        )
        binding.btnSure.setTrackedClickListener(
            pager,
            NbEventBean(null, null, null, null, null, null, null, null, null, null, null, null, null, "app-5157e5a5"),
            PushGuideClickListener(this@PushGuideOpenActivity, 1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is the lifecycle owner, so the q_2 callback is removed when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, q_2(this))
        // A 9000 ms countdown bound to this activity, started at once.
        countDownTimer = CountdownTickTimer(0, 9 * 1000L, this).apply { start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled after super.onDestroy so no further ticks reach the destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // A navigation deferred through pendingNavigate runs here, once the activity is in front.
        if (pendingNavigate) navigateToHome()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on each start: content is laid out full screen, and the navigation bar is
        // hidden in sticky immersive mode, so a swipe shows it only briefly.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun navigateToHome() {
        // The two saved extras go along with push_open_taskId, which is read from the intent at
        // call time; ActionCallback(this, 1) runs after the route is forwarded.
        Router.with(this@PushGuideOpenActivity).host("feature_home")
            .path("new_home_activity").putString("go_home_url", goHomeUrl)
            .putString("launcher_type", launcherType)
            .putString("push_open_taskId", intent.getStringExtra("push_open_taskId"))
            .afterAction(ActionCallback(this@PushGuideOpenActivity, 1)).forward()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
