/*
 * Shows an upgrade prompt from AppUpgradeInfo, taken from the intent's "info" parcelable or, when
 * absent, fetched through AppUpgradeManager's model by the intent's "id". Both initData and
 * onNewIntent run loadUpgradeInfo, which ends in bindUpgradeInfo filling the layout and attaching
 * tracked listeners to both buttons. A forced upgrade hides the later button and makes back do
 * nothing.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.renvovia.android.infrastructure.component.biz.appupgrade.dto.AppUpgradeInfo
import com.renvovia.android.infrastructure.component.biz.appupgrade.model.AppUpgradeModel
import com.renvovia.android.infrastructure.component.biz.databinding.ActivityAppUpgradeBinding
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch
import app.annotation.CacheKey
import androidx.core.content.IntentCompat
import app.image2.MultiDelegate
import app.context.ToastUtils
import tracking.EventTracker

@RouterAnno(host = "feature_user", path = "update_activity")
@CacheKey("app-update")
class AppUpgradeActivity : MvvmBaseActivity<MvvmBaseViewModel<AppUpgradeModel>, ActivityAppUpgradeBinding>() {

    private var upgradeInfo: AppUpgradeInfo? = null
    /**
     * Set to the id when a fetch starts; once set, intent info is skipped and a non-zero id is
     * fetched again.
     */
    private var requestedId: Int? = null

    override fun onBackPressed() {
        // Back is blocked only for a forced upgrade; while no info is bound, back works.
        if (upgradeInfo?.isForceUpgrade() != true) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Zero means no id: a missing "id" extra reads as this, and no fetch is made.
         */
        const val DEFAULT_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        // On API 30 and up, the light status bar bit is also cleared on the decor view's
        // controller; value 0 with that mask clears only that bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.let {
                it.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Needed because loadUpgradeInfo reads extras from intent, which otherwise keeps the first
        // one.
        setIntent(intent)
        loadUpgradeInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadUpgradeInfo()
    }

    private fun loadUpgradeInfo() {
        // For example, no "info" and id 5 sets requestedId to 5 and fetches; no "info" and no id
        // binds and fetches nothing.
        val id = intent.getIntExtra("id", DEFAULT_ID)
        upgradeInfo = IntentCompat.getParcelableExtra(intent, "info", AppUpgradeInfo::class.java)

        // Without info in the intent, it is fetched once by id
        upgradeInfo?.takeIf { requestedId == null }?.let { info ->
            bindUpgradeInfo(info)
        } ?: id.takeIf { it != DEFAULT_ID }?.also { requestedId = it }?.let { lifecycleScope.launch {
            val response = try {
                AppUpgradeManager.model.getAppVersionInfo(id)
            } catch (e: Throwable) {
                ToastUtils.show(e.message)
                finish()
                return@launch
            }
            if (response?.isSuccess == true) {
                bindUpgradeInfo(response.data)
            } else {
                // A null or unsuccessful response also shows its message, possibly null, and
                // closes.
                ToastUtils.show(response?.message)
                finish()
            }
        } }
    }

    private fun bindUpgradeInfo(info: AppUpgradeInfo) {
        // Stored so onBackPressed also sees the force flag of fetched info.
        upgradeInfo = info
        MultiDelegate.getInstance().loadImageInto(
            binding.img,
            info.material?.url
        )
        binding.title.text = info.title
        binding.desc.text = info.description
        binding.later.text = info.buttonTextLater
        binding.update.text = info.buttonTextUpgrade

        if (info.isForceUpgrade()) {
            binding.later.visibility = View.GONE
            (binding.update.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                com.google.firebase.b_2.h(this, 30)
            // requestLayout applies the changed margin, which editing the params object alone does
            // not trigger.
            binding.update.requestLayout()
        }

        EventTracker.setTrackedClickListener(
            binding.later,
            pager,
            EventTracker.buildClickEvent(4, "btn:later", "bottom:bar", null).apply { code = "app-06ec1b56" },
            AppUpgradeClickListener(this, 0)
        )
        EventTracker.setTrackedClickListener(
            binding.update,
            pager,
            EventTracker.buildClickEvent(4, "btn:update", "bottom:bar", null).apply { code = "app-09b36f61" },
            AppUpgradeClickListener(this, 1)
        )
    }

}
