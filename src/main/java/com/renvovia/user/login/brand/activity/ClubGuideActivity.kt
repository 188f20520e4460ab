/*
 * Shows a join-member tip screen built from the JoinMemberTip passed as the "club_guide_info"
 * extra. initData fills the logo, icons, texts and button, puts the countdown length into the time
 * tip, and starts a countdown whose ticks go to a TaggedDispatcher wrapping this activity and the
 * tip. initListener wires click and exposure tracking to the button, and onDestroy cancels the
 * countdown.
 */
package com.renvovia.user.login.brand.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.CountdownTickTimer
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.login.JoinMemberTip
import com.renvovia.common.R
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import com.renvovia.user.databinding.ActivityClubGuideBinding
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.image2.MultiDelegate
import app.annotation.CacheKey
import androidx.viewbinding.ViewBinding as ViewBindingHolder

@CacheKey("join-member-tip")
class ClubGuideActivity : RenvoviaBizActivity<LoginBrandViewModel, ActivityClubGuideBinding>() {

    private lateinit var countdownHelper: TaggedDispatcher
    /**
     * Kept so onDestroy can cancel the running countdown, which stops further ticks after the
     * screen is destroyed.
     */
    private var timer: CountDownTimer? = null
    private lateinit var joinMemberTip: JoinMemberTip

    override fun setupImmersionBar() {
        ImmersionBar.with(this)
            .apply {
                transparentStatusBar()
                titleBar(binding.statusBar)
                statusBarDarkFont(true)
                navigationBarColor(R.color.common_white)
                navigationBarDarkIcon(true)
            }
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (binding == null) {
            return
        }
        binding.ivLogo.setImageResource(ThemeR.drawable.thm_new_logo_iv)
        // The hard cast throws if the extra is missing or is not a JoinMemberTip, so the screen
        // needs it on every start.
        joinMemberTip = intent.getSerializableExtra("club_guide_info") as JoinMemberTip
        MultiDelegate.getInstance().loadImageInto(binding.statusIcon, joinMemberTip.statusIcon)
        binding.tvTitle.text = joinMemberTip.title
        binding.tvContent.text = joinMemberTip.content
        MultiDelegate.getInstance().loadImageInto(binding.igBenefit, joinMemberTip.benefitImg)
        binding.tvButton.text = joinMemberTip.buttonText
        // Example: the tip "Closes in {{second}}s" with showTimeOfSecond null gives "Closes in
        // 5s"; a null tip gives empty text.
        binding.tvShowTimeTip.text = (joinMemberTip.showTimeTip ?: "").replace(
            "{{second}}",
            joinMemberTip.showTimeOfSecond?.toString() ?: DEFAULT_VALUE.toString()
        )
        countdownHelper =
            TaggedDispatcher(TaggedDispatcher(17, this, joinMemberTip))
        // The duration in milliseconds uses the same fallback as the text, e.g. 5 seconds becomes
        // 5000 ms, so the number shown matches the countdown.
        val timer = CountdownTickTimer(
            1,
            (joinMemberTip.showTimeOfSecond ?: DEFAULT_VALUE) * 1000L,
            countdownHelper
        )
        this.timer = timer
        timer.start()
    }

    override fun createBinding(): ActivityClubGuideBinding {
        return ActivityClubGuideBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        val btClick = binding.tvButton
        val eventBean = NbEventBean(
            extend = mapOf<String, Any?>("elementId" to "btn:get", "pageName" to "join-member-tip"),
            code = "app-3a108bbf"
        )
        val clickDispatcher = ClickDispatcher(this, 8)
        val converter: ExposeConverter = a_2.g(pager, "pager", eventBean, "data")
        btClick.setOnClickListener(
            BindClickListener(0, clickDispatcher, converter, eventBean, pager)
        )
        b0_2.b(btClick, pager, eventBean, converter, null)
    }

    private companion object {
        /**
         * Fallback number of seconds, used for both the tip text and the countdown when the tip
         * gives no showTimeOfSecond.
         */
        private const val DEFAULT_VALUE = 5
    }
}
