/*
 * Lets the user complete account details after a third-party login by hosting one of four
 * fragments. onCreate copies the intent extras into fields, reattaches any fragments the
 * FragmentManager restored, and on a fresh start shows the e-mail variant through
 * switchFragment(false). switchFragment picks the India or multi-site variant by the site's login
 * page template, and the phone or e-mail variant by its flag. It builds each fragment once from
 * those fields, and showFragment makes it the only visible one. Success returns through
 * handleLoginResult; "don't remind" returns a rejection flag instead.
 */
package com.renvovia.user.login.brand.activity

import app.tracking.EventTracker as PagerTracker
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.R
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.theme.R as ThemeR
import com.renvovia.user.R as UserR
import com.renvovia.user.databinding.ActivityFixInformationBinding
import com.renvovia.user.login.brand.fragment.FixBrandIndiaEmailFragment
import com.renvovia.user.login.brand.fragment.FixBrandMultiPhoneFragment
import com.renvovia.user.login.brand.fragment.FixBrandMultiEmailFragment
import com.renvovia.user.login.brand.fragment.FixBrandIndiaPhoneFragment
import com.renvovia.user.login.brand.fragment.BrandFragmentListener
import com.renvovia.user.login.brand.fragment.LoginMvvmBaseFragment
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.annotation.CacheKey
import thirdlogin.ThirdLoginManager
import tracking.EventTracker

/**
 * third login info
 */
@CacheKey("third-completion")
class FixInformationActivity : RenvoviaBizActivity<LoginBrandViewModel, ActivityFixInformationBinding>(), BrandFragmentListener {
    /**
     * Cached fragments, one per template and channel; each is built at most once and then reused,
     * and onCreate refills them from restored fragments after recreation.
     */
    private var nameFragment: FixBrandMultiEmailFragment? = null
    private var completionFragment: FixBrandMultiPhoneFragment? = null
    private var emailFragment: FixBrandIndiaEmailFragment? = null
    private var verifyFragment: FixBrandIndiaPhoneFragment? = null

    /**
     * When true, every fragment built here gets can_change_name set to false.
     */
    private var onlyEmailChannel = false
    private var emailName: String? = null
    private var cpf: String? = null
    private var doNotRemind = false
    private var basicInfo: LoginThirdAuthCheckResponseBody.BasicInfo? = null
    private var loginReferCode: String? = null

    override fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            titleBar(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(R.color.common_white)
            navigationBarDarkIcon(true)
        }.init()
    }

    /**
     * Both trackers record the click, and the rejection is marked in the intent and in
     * ThirdLoginManager. The screen still closes with RESULT_OK, so only the extra flag tells this
     * apart from a completed login.
     */
    fun onDontRemindClick() {
        PagerTracker.trackClick(pager, "btn:dontRemind", "thirdCompletion", null, "app-5db6d5d0", null, 3064)
        EventTracker.trackClick("THIRD:COMPLETION", "btn:dontRemind")
        val resultIntent = this.intent
        resultIntent?.putExtra("is_reject_fix_account_info", true)
        ThirdLoginManager.getInstance().isRejected = true
        this.setResult(RESULT_OK, resultIntent)
        this.finish()
    }

    fun switchFragment(isNeedPhone: Boolean) {
        // A country missing from the template map gives null, which is not 1 and so falls through
        // to the multi-site fragments.
        val countryId = SiteConfigHolder.config.loginPageTemplate[CountryConfig.getCountryOrDefault()]
        // Site id 1 uses the India-specific fragments
        if (countryId != 1) {
            if (isNeedPhone) {
                if (completionFragment == null) {
                    // Arguments are fixed when the fragment is first built; later calls reuse it
                    // without rebuilding the bundle.
                    val canChangeName = !onlyEmailChannel
                    completionFragment = FixBrandMultiPhoneFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("can_change_name", canChangeName)
                            putBoolean("do_not_remind", doNotRemind)
                            basicInfo?.let {
                                putSerializable("basic_info", it)
                            }
                            // cpf goes only to the two multi-site fragments, and name_content only
                            // to the two e-mail fragments.
                            putString("cpf", cpf)
                            putString("login_refer_code", loginReferCode)
                        }
                    }
                }
                // Non-null here because the branch above creates the fragment when it is missing.
                showFragment(completionFragment!!)
            } else {
                if (nameFragment == null) {
                    val canChangeName = !onlyEmailChannel
                    nameFragment = FixBrandMultiEmailFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("can_change_name", canChangeName)
                            putString("name_content", emailName)
                            putBoolean("do_not_remind", doNotRemind)
                            basicInfo?.let {
                                putSerializable("basic_info", it)
                            }
                            putString("cpf", cpf)
                            putString("login_refer_code", loginReferCode)
                        }
                    }
                }
                showFragment(nameFragment!!)
            }
        } else {
            if (isNeedPhone) {
                if (verifyFragment == null) {
                    val canChangeName = !onlyEmailChannel
                    verifyFragment = FixBrandIndiaPhoneFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("can_change_name", canChangeName)
                            putBoolean("do_not_remind", doNotRemind)
                            basicInfo?.let {
                                putSerializable("basic_info", it)
                            }
                            putString("login_refer_code", loginReferCode)
                        }
                    }
                }
                showFragment(verifyFragment!!)
            } else {
                if (emailFragment == null) {
                    val canChangeName = !onlyEmailChannel
                    emailFragment = FixBrandIndiaEmailFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("can_change_name", canChangeName)
                            putString("name_content", emailName)
                            putBoolean("do_not_remind", doNotRemind)
                            putString("login_refer_code", loginReferCode)
                            basicInfo?.let {
                                putSerializable("basic_info", it)
                            }
                        }
                    }
                }
                showFragment(emailFragment!!)
            }
        }
    }

    fun showFragment(fragment: Fragment) {
        // Already visible: nothing changes, so no transaction is committed.
        if (fragment.isVisible) {
            return
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Read before the add, so a newly added fragment is not in this list; every other visible
        // fragment is hidden in the same transaction as the show.
        val existingFragments = fragmentManager.fragments
        (fragment as? LoginMvvmBaseFragment<*, *>)?.setMOnLoginSuccessListener(this)
        // Added only once; a fragment hidden earlier is shown again rather than added a second
        // time.
        if (!fragment.isAdded) {
            transaction.add(UserR.id.fragment_container, fragment)
        }
        for (existingFragment in existingFragments) {
            if (!existingFragment.isHidden) {
                transaction.hide(existingFragment)
            }
        }
        transaction.show(fragment).commit()
    }

    /** The completed login goes back to the login screen, which reads "login_info_bean" (request 101). */
    override fun handleLoginResult(loginInfo: LogInInfoBean) {
        setResult(RESULT_OK, intent.putExtra("login_info_bean", loginInfo))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onlyEmailChannel = intent.getBooleanExtra("only_email_channel", false)
        emailName = intent.getStringExtra("email_name")
        cpf = intent.getStringExtra("cpf")
        doNotRemind = intent.getBooleanExtra("do_not_remind", false)
        // The safe cast leaves basicInfo null when the extra is absent or of another type, and
        // then no fragment receives a basic_info argument.
        basicInfo = intent.getSerializableExtra("basic_info") as? LoginThirdAuthCheckResponseBody.BasicInfo
        loginReferCode = intent.getStringExtra("login_refer_code")
        // After recreation the FragmentManager brings the fragments back itself. Rebinding the
        // fields stops switchFragment from creating duplicates, and rebinding the listener keeps
        // results reaching this activity.
        for (restored in supportFragmentManager.fragments) {
            when (restored) {
                is FixBrandMultiEmailFragment -> nameFragment = restored
                is FixBrandMultiPhoneFragment -> completionFragment = restored
                is FixBrandIndiaEmailFragment -> emailFragment = restored
                is FixBrandIndiaPhoneFragment -> verifyFragment = restored
            }
            (restored as? LoginMvvmBaseFragment<*, *>)?.setMOnLoginSuccessListener(this)
        }
        // The default e-mail page is shown only on a first start, when no fragment was restored.
        if (nameFragment == null && completionFragment == null && emailFragment == null && verifyFragment == null) {
            switchFragment(false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivLogo.setImageResource(ThemeR.drawable.thm_new_logo_iv)
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun onBackPressed() {
        // The default back handling in super runs first; the navigation bar back action is then
        // recorded on both trackers.
        super.onBackPressed()
        PagerTracker.trackClick(pager, "btn:back", "navBar", null, "app-1890b46b", null, 3064)
        EventTracker.trackClick("navBar", "btn:back")
    }
}
