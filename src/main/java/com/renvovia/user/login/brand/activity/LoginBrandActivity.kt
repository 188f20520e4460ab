/*
 * Runs the login and sign-up screen. It gathers prefill values from launch extras, the cached
 * last-login JSON or an async partner-app query, and takes its config from LoginCache or a network
 * request. It then shows one of several lazily built fragments, chosen by an experiment flag, a
 * per-country page template, pageIndex and isPhoneLogin. Fragments report back through the
 * listener interfaces this activity implements. Third-party sign-in flows through
 * SocialLoginHelper, ThirdLoginManager's pending request and the viewModel results observed in
 * initViewObservable. Every success reaches handleLoginResult and then loginSuccessJump, and when
 * a partner app started the session through an auth deep link, finish() sends it a callback URI.
 */
package com.renvovia.user.login.brand.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import app.tasks.AppUtils
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.annotation.CacheKey
import app.context.AppContext
import app.context.AppUtils as StringUtils
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.api.CommonApi
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.JoinMemberTip
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.LoginThirdAuthClickRequest
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.user.UserInfoHandler
import com.renvovia.business.util.SocialLoginHelper
import com.renvovia.common.util.GsonUtils
import com.renvovia.user.R
import com.renvovia.user.databinding.LoginBrandActivityBinding
import com.renvovia.user.login.brand.fragment.BrandFragmentCallback
import com.renvovia.user.login.brand.fragment.BrandFragmentContract
import com.renvovia.user.login.brand.fragment.BrandFragmentListener
import com.renvovia.user.login.brand.fragment.BrandFragmentObserver
import com.renvovia.user.login.brand.fragment.LoginBrandBaseFragment
import com.renvovia.user.login.brand.fragment.LoginBrandIndiaBaseFragment
import com.renvovia.user.login.brand.fragment.LoginBrandIndiaEmailFragment
import com.renvovia.user.login.brand.fragment.LoginBrandIndiaPhoneFragment
import com.renvovia.user.login.brand.fragment.LoginBrandMultiEmailFragment
import com.renvovia.user.login.brand.fragment.LoginBrandMultiPhoneFragment
import com.renvovia.user.login.brand.fragment.SimpleLoginFragment
import com.renvovia.user.login.brand.fragment.UserInfoQueryHelper
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import app.file.FileUtils
import app.image2.MultiDelegate
import indialogin.CpfValidator
import indialogin.LoginEmailFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import albedor.EventTracker as AppEventTracker
import login.LoginCache
import multilogin.LoginBrandFragmentFactory
import jp.RouterHelper
import app.mapping.AppPackageMappings
import apiclient.ApiClientFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import session.SessionCleaner
import simplelogin.SimpleLoginFactory
import net.gardanex.ErrorHandlingObserver
import thirdlogin.ThirdLoginManager
import tracking.EventTracker

/**
 * 品牌渠道登录页面
 */
@CacheKey("login")
@RouterAnno(host = "feature_user", path = "login")
class LoginBrandActivity : RenvoviaBizActivity<LoginBrandViewModel, LoginBrandActivityBinding>(),
    BrandFragmentListener,
    BrandFragmentCallback,
    BrandFragmentObserver,
    BrandFragmentContract {
    // FB + Google 的三方登录
    private var thirdLoginHelper: SocialLoginHelper? = null

    /**
     * Tab position doubles as page index: 0 is the login tab and 1 the sign-up tab.
     * setupLoginTypes stores 2 under the new-register experiment, a value the experiment branch of
     * showLoginFragment never reads.
     */
    var pageIndex: Int = 0
    /**
     * Chooses a phone fragment over an email one in showLoginFragment. It is set from the first
     * entry of basicLoginTypeList or by selectLoginType.
     */
    var isPhoneLogin = false
    /**
     * accountName, loginType and phonePrefix are prefill inputs from the last-login cache, the
     * partner user-info query or explicit intent extras. Once a login-page fragment has received
     * them, showLoginFragment resets accountName and phonePrefix to "".
     */
    private var accountName: String? = null
    private var loginType: Int? = null
    private var phonePrefix: String? = null
    /**
     * Forwarded in the navigation bundle only when loginSuccessJump meets source type 16.
     */
    private var orderSourceVtoken: String? = null
    /**
     * Passed to every fragment factory, to FixInformationActivity and to loginByThirdAuth.
     * thirdPartyLogin overwrites it with its own argument, even when that argument is null.
     */
    private var referCode: String? = null
    /**
     * When true, setupLoginTypes opens page 1. initFragmentContent then skips the jump straight to
     * a remembered login type.
     */
    private var loginToRegister = false

    // 印度的新的登录布局
    private var newPhoneLoginFragment: LoginBrandIndiaPhoneFragment? = null
    /**
     * Like the other fragment fields, these are created on first need in showLoginFragment and
     * reused when the user switches tabs. onDestroy nulls these fields.
     */
    private var newPhoneSignupFragment: LoginBrandIndiaPhoneFragment? = null
    private var newEmailLoginFragment: LoginBrandIndiaEmailFragment? = null
    private var newEmailSignupFragment: LoginBrandIndiaEmailFragment? = null

    // 老版的非新注册登录
    private var phoneSignupFragment: LoginBrandMultiPhoneFragment? = null
    /**
     * The multi fragments split as follows: pageIndex 1 uses phoneSignupFragment or
     * emailLoginFragment, and pageIndex 0 uses phoneLoginFragment or cpfLoginFragment, with
     * cpfLoginFragment serving email and CPF login.
     */
    private var phoneLoginFragment: LoginBrandMultiPhoneFragment? = null
    private var emailLoginFragment: LoginBrandMultiEmailFragment? = null
    private var cpfLoginFragment: LoginBrandMultiEmailFragment? = null

    // 新注册登录
    private var unifiedLoginFragment: SimpleLoginFragment? = null

    // 上次 TabLayout 选中的 Tab 位置
    private var lastTabPosition: Int = 0

    // 外部授权来源的回调 scheme
    private var authFrom: String? = null
    /**
     * Echoed back unchanged as the random query parameter of the callback URI that finish() opens.
     */
    private var authRandom: String? = null

    // 向伙伴 App 发起授权时生成的请求 id，各登录页共用
    val authRequestIds = ArrayList<String>()

    // 是否登录成功
    private var loginSuccess: Boolean = false

    /**
     * Set in handleIntent before the partner user-info coroutine starts. While it is true,
     * setupLoginTypes leaves initFragmentContent to that coroutine. A second run would add the two
     * tabs again.
     */
    @Volatile
    private var hasHandleArgs = false
    /**
     * True between onResume and onPause. The handleIntent coroutine checks it to decide whether to
     * build the fragments at once or wait.
     */
    private var hasResume: Boolean = false
    /**
     * Holds at most one deferred initFragmentContent. onResume runs it once and then clears it.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Captured in doOnSubscribe so onDestroy can cancel the config request and keep its doOnNext
     * from calling setupLoginTypes after the screen is gone.
     */
    private var configDisposable: Disposable? = null

    // 是否过渡动画
    private var animateTransaction = true

    private val itemList = ArrayList<Any>()

    /**
     * Read once, when the activity is constructed. Missing experiment info, or a hit value that is
     * not exactly true, gives false.
     */
    private val isNewRegisterLogin: Boolean =
        ExperimentHelper.experimentInfo?.newRegisterLoginAb?.hit == true

    // 初始化Fragment
    private val initFragmentContent: () -> Unit = initContent@{
        // This is a lambda rather than a method so the handleIntent coroutine can store it as
        // pendingAction. In the experiment branch the tabs stay hidden and a single unified
        // fragment is shown whatever pageIndex holds.
        if (isNewRegisterLogin) {
            binding.tabLayout.visibility = View.GONE
            showLoginFragment()
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            // 登录
            binding.tabLayout.run {
                // The login tab is added first and the sign-up tab second, so their positions 0
                // and 1 match the pageIndex values used by showLoginFragment.
                val tab = newTab()
                val tabItemView = LayoutInflater.from(this@LoginBrandActivity).inflate(R.layout.tab_item_layout, null)
                val textView = tabItemView.findViewById<TextView>(R.id.tv_top_item)
                textView.setTextAppearance(com.renvovia.theme.R.style.thm_text_semi_bold)
                textView.text = getString(com.renvovia.android.infrastructure.i18n.R.string.login_name_title_page)
                val dividerLine = tabItemView.findViewById<View>(R.id.divider_line)
                dividerLine.setBackgroundColor(Color.parseColor("#979797"))
                tab.customView = tabItemView
                addTab(tab)
                // 注册
                val newTab = newTab()
                val newTabItemView = LayoutInflater.from(this@LoginBrandActivity).inflate(R.layout.tab_item_layout, null)
                val newTextView = newTabItemView.findViewById<TextView>(R.id.tv_top_item)
                newTextView.text = getString(com.renvovia.android.infrastructure.i18n.R.string.signup_name_title_page)
                val newDividerLine = newTabItemView.findViewById<View>(R.id.divider_line)
                newDividerLine.setBackgroundColor(Color.parseColor("#D8D8D8"))
                newTab.customView = newTabItemView
                addTab(newTab)

                // The listener is attached after both tabs exist. TabLayout selects the first tab
                // added, so that selection fires no callback here and selectedTabPosition starts
                // at 0.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        pageIndex = tab.position
                        showLoginFragment()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                })
            }
            // The first fragment appears without a slide. showFragment sets this back to true
            // after its transaction, so later tab switches animate.
            animateTransaction = false
            // A remembered or requested login type other than NO opens the login page directly
            // through selectLoginType, which forces pageIndex to 0. The tab bar is left on its
            // first tab. loginToRegister overrides this shortcut.
            if (loginType != null
                && loginType != LoginBindType.NO.value
                && !loginToRegister
            ) {
                // loginType is non-null here because of the check just above. dismissLoading runs
                // before the early return because the shared call at the end is skipped.
                selectLoginType(loginType!!, accountName, phonePrefix)
                dismissLoading()
                return@initContent
            }
            // 如果切换的tab和当前位置相同，手动调用方法
            if (binding.tabLayout.selectedTabPosition != pageIndex) {
                binding.tabLayout.getTabAt(pageIndex)?.select()
            } else {
                showLoginFragment()
            }
        }
        // Reached by both branches, so the loading state started by the config request or the
        // partner query is cleared once fragments exist.
        dismissLoading()
    }

    override fun createBinding(): LoginBrandActivityBinding {
        return LoginBrandActivityBinding.inflate(layoutInflater)
    }

    override fun setupImmersionBar() {
        // The status bar becomes transparent, binding.statusBar reserves its height, and dark
        // icons are used on both bars.
        val statusBar = binding.statusBar
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(com.renvovia.common.R.color.common_white)
            .navigationBarDarkIcon(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialization happens once per process, but reset runs on every creation. Reset comes
        // before super.onCreate, so any pending request and source values left by an earlier login
        // screen are cleared first.
        if (!ThirdLoginManager.getInstance().isInitialized()) {
            ThirdLoginManager.getInstance().init()
        }
        ThirdLoginManager.getInstance().reset()
        super.onCreate(savedInstanceState)
    }

    override fun initViewObservable() {
        // Builds a display name from the pending third-party request. The full name is used first,
        // otherwise first and last names are joined with one space only when both exist. For
        // example, null name, "Ana" and "Li" give "Ana Li", only "Li" gives "Li", and nothing at
        // all gives "", in which case status 0 sends no basic_info.
        viewModel.registerResult.observe(this, Observer { result ->
            var originName = ThirdLoginManager.getInstance().pendingRequest?.name
            val firstNameTemp = ThirdLoginManager.getInstance().pendingRequest?.firstName
            val lastNameTemp = ThirdLoginManager.getInstance().pendingRequest?.lastName
            if (originName == null || originName.isEmpty()) {
                val nameFromFirstLast = StringBuilder()
                if (!firstNameTemp.isNullOrEmpty()) {
                    nameFromFirstLast.append(firstNameTemp)
                }
                if (!lastNameTemp.isNullOrEmpty()) {
                    if (nameFromFirstLast.isNotEmpty()) {
                        nameFromFirstLast.append(" ")
                    }
                    nameFromFirstLast.append(lastNameTemp)
                }
                originName = nameFromFirstLast.toString()
            }
            // Only statuses 0, 3 and 4 are handled, and any other accountStatus is ignored. Status
            // 0 always asks for more information, status 3 does so unless the user once declined,
            // and status 4 logs in at once.
            when (result.accountStatus) {
                0 -> {
                    // A pending email makes FixInformationActivity email-only and prefilled.
                    // Without one, the channel is left open and no email_name extra is sent.
                    if (ThirdLoginManager.getInstance().pendingRequest != null
                        && !ThirdLoginManager.getInstance().pendingRequest?.email.isNullOrEmpty()
                    ) {
                        val intent =
                            Intent(this@LoginBrandActivity, FixInformationActivity::class.java)
                        intent.putExtra(
                            "email_name",
                            ThirdLoginManager.getInstance().pendingRequest?.email
                        )
                        intent.putExtra("login_refer_code", referCode)
                        intent.putExtra("only_email_channel", true)
                        intent.putExtra("do_not_remind", false)
                        if (originName.isNotEmpty()) {
                            val basicInfo = LoginThirdAuthCheckResponseBody.BasicInfo()
                            basicInfo.nickName = originName
                            result.basicInfo = basicInfo
                            intent.putExtra("basic_info", basicInfo)
                        }
                        // Request code 101 leads to onActivityResult. There an OK result either
                        // logs in from the returned bean or, if the user declined, calls
                        // loginByThirdAuth.
                        startActivityForResult(intent, 101)
                    } else {
                        val intent =
                            Intent(this@LoginBrandActivity, FixInformationActivity::class.java)
                        intent.putExtra("only_email_channel", false)
                        intent.putExtra("do_not_remind", false)
                        intent.putExtra("login_refer_code", referCode)
                        if (originName.isNotEmpty()) {
                            val basicInfo = LoginThirdAuthCheckResponseBody.BasicInfo()
                            basicInfo.nickName = originName
                            result.basicInfo = basicInfo
                            intent.putExtra("basic_info", basicInfo)
                        }
                        startActivityForResult(intent, 101)
                    }
                }
                3 -> {
                    // The preference key is the country code followed by the pending request type.
                    // For example, country "AA" with type 10 gives "AA10", and a missing request
                    // appends "null". onActivityResult writes true under this key when the user
                    // declines, so later status-3 results for that country and provider skip the
                    // form.
                    val hasShow = AppCacheHelper.getBooleanPref(
                        AppContext.getApplication(),
                        CountryConfig.getCountryOrDefault() + ThirdLoginManager.getInstance().pendingRequest?.type,
                        false
                    )
                    // 走第三方授权登录
                    if (hasShow) {
                        loginByThirdAuth()
                    } else {
                        // 补充信息
                        val intent =
                            Intent(this@LoginBrandActivity, FixInformationActivity::class.java)
                        intent.putExtra(
                            "email_name",
                            ThirdLoginManager.getInstance().pendingRequest?.email
                        )
                        intent.putExtra("login_refer_code", referCode)
                        // The server's nickname is kept when present. originName only fills a
                        // missing basicInfo or an empty nickname.
                        if (result.basicInfo == null
                            || result.basicInfo?.nickName == null
                            || result.basicInfo?.nickName?.isEmpty() == true
                        ) {
                            if (result.basicInfo == null) {
                                result.basicInfo = LoginThirdAuthCheckResponseBody.BasicInfo()
                            }
                            result.basicInfo?.nickName = originName
                        }
                        intent.putExtra("basic_info", result.basicInfo)
                        // A missing CPF is sent as "" so the extra is always present.
                        intent.putExtra("cpf", result.cpf ?: "")
                        intent.putExtra("only_email_channel", true)
                        intent.putExtra("do_not_remind", true)
                        intent.putExtra("third_type", ThirdLoginManager.getInstance().pendingRequest?.type)
                        startActivityForResult(intent, 101)
                    }
                }
                4 -> {
                    // 第三方直接登录
                    loginByThirdAuth()
                }
            }
        })
        // The third-party-auth result and the plain login result both become a LogInInfoBean and
        // take the same path through handleLoginResult. Both observers require a non-null
        // emission.
        viewModel.loginByThirdAuthResult.observe(this, Observer { preferenceResult ->
            val loginInfoBean = LogInInfoBean.fromLoginResponseBody(preferenceResult!!)
            handleLoginResult(loginInfoBean)
        })
        viewModel.loginResult.observe(this, Observer { loginResult ->
            val loginInfoBean = LogInInfoBean.fromLoginResponseBody(loginResult!!)
            handleLoginResult(loginInfoBean)
        })
        // Only the loaded state calls handleLoadingState(6). Every other state dismisses loading.
        viewModel.registerCheckResult.observe(this, Observer { result ->
            if (result == LoadStates.loaded) {
                handleLoadingState(6)
            } else {
                dismissLoading()
            }
        })
    }

    override fun initListener() {
        binding.closeBtn.setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (binding == null) {
            return
        }
        // 设置logo
        binding.ivLogo.setImageResource(com.renvovia.theme.R.drawable.thm_new_logo_iv)
        // 初始化 fb + google 登录
        SocialLoginHelper(this).run {
            // One ThirdLoginCallback instance is registered for cancel, result, error and login
            // events. thirdLoginHelper keeps what buildSignInClient returns, and later receives
            // activity results and the start-sign-in calls.
            val thirdLoginCallback = ThirdLoginCallback(this@LoginBrandActivity, 0)
            setCancelListener(thirdLoginCallback)
            setResultListener(thirdLoginCallback)
            setErrorListener(thirdLoginCallback)
            setLoginListener(thirdLoginCallback)
            initFacebookLogin()
            thirdLoginHelper = buildSignInClient()
        }
        // A cached config with a non-empty phoneCountryList counts as ready and skips the network.
        // Otherwise the config is requested and setupLoginTypes runs when it arrives.
        val loginInfo = LoginCache.loginInitConfig
        val phoneCountryList = loginInfo?.phoneCountryList
        if (!phoneCountryList.isNullOrEmpty()) {
            setupLoginTypes()
            return
        }
        AppContext.getApplication()
        val repositoryManager = ApiClientFactory()
        val commonApi = repositoryManager.create(CommonApi::class.java)
        val errorHandler = AppContext.getErrorHandler()
        // The request runs on the io scheduler and delivers on the main thread. Loading is shown
        // on subscribe and dismissed after termination or disposal. doOnNext caches response.data
        // even when it is null, and in that case setupLoginTypes skips its config block and only
        // builds the fragments.
        androidx.camera.core.impl.utils.executor.i_2.m(commonApi, referCode)
            .subscribeOn(Schedulers.io())
            .observeOn(RxMainScheduler.mainThread())
            .doOnSubscribe { disposable ->
                configDisposable = disposable
                handleLoadingState(6)
            }
            .doAfterTerminate { dismissLoading() }
            .doOnDispose { dismissLoading() }
            .doOnNext { response ->
                LoginCache.loginInitConfig = response.data
                setupLoginTypes()
            }
            .filter { response -> response.data != null }
            .map { response -> response.data!! }
            .subscribe(object : ErrorHandlingObserver<Any>(errorHandler) {
                // The config was stored and applied in doOnNext; only errors are left to handle.
                override fun onNext(t: Any) {}
            })
    }

    private fun buildCallbackUri(token: String?, success: Boolean): String {
        return Uri.Builder()
            .authority("auth")
            .scheme(authFrom)
            .path("/callback")
            .appendQueryParameter("random", authRandom)
            .appendQueryParameter("result", if (success) "success" else "cancel")
            .appendQueryParameter("token", FileUtils.encode(token.orEmpty()))
            .toString()
    }

    /**
     * Applies the login config to this screen and then builds the fragments unless the partner
     * query still owns that step. It is called from initData with a cached config or from the
     * network callback. An empty basicLoginTypeList closes the screen.
     */
    fun setupLoginTypes() {
        val loginInfo = LoginCache.loginInitConfig
        if (loginInfo != null) {
            if (loginInfo.basicLoginTypeList.isNullOrEmpty()) {
                finish()
                return
            }
            // 当选择邮箱或者phone的时候才处理
            if (loginType == LoginBindType.EMAIL.value
                || loginType == LoginBindType.PHONE.value) {
                if (!loginInfo.basicLoginTypeList!!.contains(loginType)) {
                    loginType = null
                    phonePrefix = null
                    accountName = null
                }
            }
            // 顶部优惠引导图
            if (StringUtils.isBlankOrNull(loginInfo.androidDiscountsGuide)) {
                binding.ivTopBanner.visibility = View.GONE
            } else {
                binding.ivTopBanner.visibility = View.VISIBLE
                MultiDelegate
                    .getInstance()
                    .loadImageWithPlaceholderAndProgress(
                        binding.ivTopBanner,
                        loginInfo.androidDiscountsGuide,
                        10,
                        object : GlideLoadListener {
                            // A banner that fails to load is hidden.
                            override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {
                                binding.ivTopBanner.visibility = View.GONE
                            }

                            override fun onSuccess(resource: Drawable?, model: Any?, target: Target<*>?, dataSource: DataSource?, isFirstResource: Boolean) {}
                        },
                    )

                AppUtils.trackBannerExposure(
                    binding.ivTopBanner,
                    pager,
                    loginInfo.androidDiscountsGuide!!,
                    if (isNewRegisterLogin) "registerOrLogin" else if (pageIndex == 0) "login" else "register"
                )
            }

            // The first allowed type decides phone or email. For example, [PHONE, EMAIL] gives
            // phone fragments.
            isPhoneLogin = loginInfo.basicLoginTypeList!![0] == LoginBindType.PHONE.value

            // Worked cases: the experiment gives 2. loginToRegister gives 1. Otherwise a
            // defaultShowLoginOrRegisterPage of exactly 0 gives 1, while 1 or null gives 0.
            pageIndex = when {
                isNewRegisterLogin -> 2
                !loginToRegister ->
                    if (loginInfo.defaultShowLoginOrRegisterPage != null && loginInfo.defaultShowLoginOrRegisterPage == 0)
                        1
                    else 0
                else -> 1
            }
        }
        // 未在异步处理入参时，直接初始化fragment
        if (!hasHandleArgs) {
            initFragmentContent()
        }
    }

    fun selectLoginType(loginType: Int, accountName: String?, phonePrefix: String?) {
        // Any explicit type always lands on the login page. accountName is taken only for phone,
        // email and CPF, but phonePrefix is overwritten every time, even with null.
        pageIndex = 0
        if (loginType == LoginBindType.PHONE.value
            || loginType == LoginBindType.EMAIL.value
            || loginType == LoginBindType.CPF.value
        ) {
            this.accountName = accountName
        }
        this.phonePrefix = phonePrefix
        if (loginType == LoginBindType.PHONE.value) {
            isPhoneLogin = true
            showLoginFragment()
        } else if (loginType == LoginBindType.EMAIL.value || loginType == LoginBindType.CPF.value) {
            isPhoneLogin = false
            showLoginFragment()
        } else if (loginType == LoginBindType.FACEBOOK.value) {
            // For Facebook and Google, third-party sign-in starts and the login fragment is shown
            // behind it. Passing null also sets the referCode field to null. Types not listed here
            // change only the prefill values.
            thirdPartyLogin(LoginBindType.FACEBOOK.value, null)
            showLoginFragment()
        } else if (loginType == LoginBindType.GOOGLE.value) {
            thirdPartyLogin(LoginBindType.GOOGLE.value, null)
            showLoginFragment()
        } else if (loginType == LoginBindType.RENVOVIA.value) {
            showLoginFragment()
        }
    }

    private fun loginSuccessJump() {
        // A partner-app session only finishes, because finish() itself opens the partner callback
        // with the token.
        if (!authFrom.isNullOrEmpty()) {
            finish()
            return
        }
        // Routes by ThirdLoginManager's source type. 3 and 17 navigate to the target URL, and 16
        // does the same with the order vtoken in a bundle. 4102 opens the order list with the
        // original orderStatus extra. The other listed values return RESULT_OK to the caller.
        // Anything else opens the home activity. Each navigation finishes this screen only once
        // the next screen has started.
        when (ThirdLoginManager.getInstance().getSourceType()) {
            3 ->
                RouterHelper.navigate(
                    this,
                    ThirdLoginManager.getInstance().getTargetUrl(),
                    null,
                ) {
                    finish()
                }

            48, 5 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            1 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            4 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            19 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            4098 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            20 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            4101 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            1281 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            4097, 4096 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            1280 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            16 ->
                RouterHelper.navigate(
                    this,
                    ThirdLoginManager.getInstance().getTargetUrl(),
                    Bundle().apply { putString("order_source_vtoken", orderSourceVtoken) },
                ) {
                    finish()
                }

            17 ->
                RouterHelper.navigate(
                    this,
                    ThirdLoginManager.getInstance().getTargetUrl(),
                ) {
                    finish()
                }

            4100 -> {
                setResult(RESULT_OK, Intent())
                finish()
            }

            4102 -> {
                Router
                    .with(this)
                    .host("feature_order")
                    .path("list")
                    .putString("orderStatus", intent.getStringExtra("orderStatus") ?: "")
                    .afterStartAction {
                        finish()
                    }
                    .forward()
            }

            513 -> {
                io.grpc.internal.z4_2.h(this) { _, _ ->
                    finish()
                }
            }

            else -> {
                // The home activity is told which source page sent the user there, and this screen
                // finishes after the start.
                val navigator = Router
                    .with(this)
                    .host("app_common")
                    .path("home_activity")
                    .afterStartAction {
                        finish()
                    }
                (if (ThirdLoginManager.getInstance().getSourceType() == 1) {
                    navigator.putInt("go_home_source_page", 3)
                } else {
                    navigator.putInt("go_home_source_page", 2)
                }).forward()
            }
        }
    }

    /**
     * Central success path for every login route: the fragments, the viewModel observers and
     * FixInformationActivity's result. loginSuccess is set first so a later finish() reports
     * success to a partner app. If no UserInfoHandler service is registered, the info step is
     * skipped.
     */
    override fun handleLoginResult(loginInfo: LogInInfoBean?) {
        // 标记登录成功
        loginSuccess = true
        // 隐藏加载状态
        dismissLoading()
        // 处理登录信息
        ServiceManager
            .get(UserInfoHandler::class.java)
            ?.handleLoginInfo(loginInfo)
        // 需要提示入会时先展示会员引导，否则正常走登录成功的跳转
        if (loginInfo?.showJoinMemberTip == true) {
            // The club guide opens with request code 102, and onActivityResult continues to
            // loginSuccessJump only on RESULT_OK. Without tip data the normal jump runs at once.
            val joinMemberTip: JoinMemberTip? = loginInfo.joinMemberTip
            if (joinMemberTip != null) {
                // 跳转到ClubGuideActivity
                val intent = Intent(this, ClubGuideActivity::class.java).apply {
                    putExtra("club_guide_info", joinMemberTip)
                }
                startActivityForResult(intent, 102)
            } else {
                loginSuccessJump()
            }
        } else {
            // 不提示入会的话，正常跳转处理
            loginSuccessJump()
        }
        // 登录成功后重新请求一次个性化弹窗信息
        BottomPopHelper.requestPersonalization()
    }

    fun showLoginFragment() {
        // The unified fragment is built once from the prefill values and wired to this activity's
        // listeners, then reused whatever pageIndex holds.
        if (isNewRegisterLogin) {
            if (unifiedLoginFragment == null) {
                unifiedLoginFragment = SimpleLoginFactory.create(
                    loginType,
                    accountName,
                    phonePrefix,
                )
                unifiedLoginFragment?.run {
                    val listener = this@LoginBrandActivity
                    setMOnLoginSuccessListener(listener)
                    setMOnPageChangeListener(listener)
                    setMOnLoginPageChangeListener(listener)
                    setMOnThirdLoginClickListener(listener)
                }
            }
            showFragment(unifiedLoginFragment!!)
        } else {
            // The per-country template picks a fragment family. A missing entry or any value other
            // than 1 uses the multi fragments, and 1 uses the India fragments. In both families a
            // pageIndex other than 0 or 1 shows nothing.
            val loginMode = SiteConfigHolder.config.loginPageTemplate[CountryConfig.getCountryOrDefault()]
            if (loginMode == null || loginMode != 1) {
                if (pageIndex == 1) {
                    if (isPhoneLogin) {
                        if (phoneSignupFragment == null) {
                            // Sign-up fragments are created with mode 1 and no prefill, so the
                            // account and prefix never reach page 1.
                            phoneSignupFragment =
                                LoginBrandFragmentFactory.createLoginBrandMultiPhoneFragment(
                                    1,
                                    null,
                                    null,
                                    referCode,
                                )
                            phoneSignupFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(phoneSignupFragment!!)
                    } else {
                        if (emailLoginFragment == null) {
                            emailLoginFragment =
                                LoginBrandFragmentFactory.createLoginBrandMultiEmailFragment(
                                    1,
                                    null,
                                    referCode,
                                )
                            emailLoginFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(emailLoginFragment!!)
                    }
                } else if (pageIndex == 0) {
                    if (isPhoneLogin) {
                        if (phoneLoginFragment == null) {
                            phoneLoginFragment =
                                LoginBrandFragmentFactory.createLoginBrandMultiPhoneFragment(
                                    0,
                                    accountName,
                                    phonePrefix,
                                    referCode,
                                )
                            phoneLoginFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(phoneLoginFragment!!)
                        // The prefill is pushed even to a reused fragment, then cleared to "". A
                        // later return to this tab therefore pushes empty values instead of
                        // replaying the first prefill.
                        phoneLoginFragment?.onInputChanged(accountName, phonePrefix)
                    } else {
                        if (cpfLoginFragment == null) {
                            cpfLoginFragment =
                                LoginBrandFragmentFactory.createLoginBrandMultiEmailFragment(
                                    0,
                                    accountName,
                                    referCode,
                                )
                            cpfLoginFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(cpfLoginFragment!!)
                        cpfLoginFragment?.let { LoginBrandBaseFragment.dispatchInputChanged(it, accountName) }
                    }
                    accountName = ""
                    phonePrefix = ""
                }
            } else {
                if (pageIndex == 1) {
                    if (isPhoneLogin) {
                        if (newPhoneLoginFragment == null) {
                            newPhoneLoginFragment =
                                CpfValidator.createPhoneFragment(1, null, referCode)
                            newPhoneLoginFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(newPhoneLoginFragment!!)
                    } else {
                        if (newEmailLoginFragment == null) {
                            newEmailLoginFragment =
                                LoginEmailFactory.create(1, null, referCode)
                            newEmailLoginFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(newEmailLoginFragment!!)
                    }
                } else if (pageIndex == 0) {
                    if (isPhoneLogin) {
                        if (newPhoneSignupFragment == null) {
                            newPhoneSignupFragment =
                                CpfValidator.createPhoneFragment(0, accountName, referCode)
                            newPhoneSignupFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(newPhoneSignupFragment!!)
                        // As in the multi family, the India login-page fragments get accountName
                        // pushed after being shown, and the values are then cleared.
                        newPhoneSignupFragment?.let { LoginBrandBaseFragment.dispatchInputChanged(it, accountName) }
                    } else {
                        if (newEmailSignupFragment == null) {
                            newEmailSignupFragment =
                                LoginEmailFactory.create(0, accountName, referCode)
                            newEmailSignupFragment?.run {
                                val listener = this@LoginBrandActivity
                                setMOnLoginSuccessListener(listener)
                                setMOnPageChangeListener(listener)
                                setMOnLoginPageChangeListener(listener)
                                setMOnThirdLoginClickListener(listener)
                            }
                        }
                        showFragment(newEmailSignupFragment!!)
                        newEmailSignupFragment?.let { LoginBrandBaseFragment.dispatchInputChanged(it, accountName) }
                    }
                    accountName = ""
                    phonePrefix = ""
                }
            }
        }
    }

    private fun showFragment(targetFragment: Fragment) {
        // 判断 Fragment 是可见的，就不执行切换动画了
        if (!targetFragment.isVisible) {
            // 切换 Fragment
            supportFragmentManager.beginTransaction().also { transaction ->
                if (animateTransaction) {
                    // Slide direction follows the tab movement. For example, selected tab 1 with
                    // last tab 0 slides in from the right. Moving from 1 to 0, or staying equal,
                    // slides from the left.
                    if (binding.tabLayout.selectedTabPosition > lastTabPosition) {
                        transaction.setCustomAnimations(
                            R.animator.fragment_slide_right_enter,
                            R.animator.fragment_slide_left_exit,
                        )
                    } else {
                        transaction.setCustomAnimations(
                            R.animator.fragment_slide_left_enter,
                            R.animator.fragment_slide_right_exit,
                        )
                    }
                }
                // This resets after every transaction, so only the first fragment shown after
                // initFragmentContent cleared the flag appears without animation. lastTabPosition
                // is updated even when nothing animated.
                animateTransaction = true
                lastTabPosition = binding.tabLayout.selectedTabPosition
                // 如果 Fragment 没有被添加，先添加
                if (!targetFragment.isAdded) {
                    transaction.add(R.id.fragment_container, targetFragment)
                }
                // 隐藏当前显示的 Fragment
                for (fragment in supportFragmentManager.fragments) {
                    if (!fragment.isHidden) {
                        transaction.hide(fragment)
                    }
                }
                // 显示目标 Fragment
                transaction.show(targetFragment).commitNow()
            }
        }
        // 页面从上方开始显示
        binding.scrollView.scrollTo(0, 0)
    }

    fun dismissLoading() {
        // Shared by initFragmentContent, the config request callbacks, registerCheckResult and
        // handleLoginResult to end the loading state opened by handleLoadingState(6).
        handleLoadingState(7)
    }

    /**
     * 处理三方登录authFrom
     */
    override fun finish() {
        // Every way of closing the screen passes through here, including the close button and
        // default back handling. A partner session started through the auth deep link is therefore
        // always answered. A success carries the cached user token, and anything else sends an
        // empty token with a cancel result.
        super.finish()
        androidx.credentials.f_2.j(this)
        if (!authFrom.isNullOrEmpty()) {
            if (loginSuccess) {
                // If no app can handle the callback URI, or any other error occurs while starting
                // it, the exception is printed and the screen still finishes.
                try {
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(buildCallbackUri(LoginCache.getUserInfo()?.token ?: "", true))
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(buildCallbackUri("", false))
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The success or cancel outcome is tracked in both trackers, matching the result sent
            // in the callback URI.
            if (loginSuccess) {
                EventTracker.sendCallbackLite(pager, "authAccess:success", "login", null, "app-263c8e4c")
                AppEventTracker.trackCallback("LOGIN", "authAccess:success")
            } else {
                EventTracker.sendCallbackLite(pager, "authAccess:cancel", "login", null, "app-b1caea02")
                AppEventTracker.trackCallback("LOGIN", "authAccess:cancel")
            }
        }
    }

    /**
     * 页面返回结果的回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the social login helper first, so the Facebook or
        // Google SDK results reach ThirdLoginCallback whatever the request code.
        thirdLoginHelper?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                // The club guide only continues to the success jump on RESULT_OK, so other results
                // leave the user on this screen.
                if (resultCode == RESULT_OK) {
                    // 从 club 引导页返回，处理成功跳转
                    loginSuccessJump()
                }
            }
            101 -> {
                if (resultCode == RESULT_OK) {
                    // A user who declined to fix account information gets the per-country-and-type
                    // preference stored, so the next status-3 result skips the form, and login
                    // proceeds with the third-party auth data. Any other OK result must carry a
                    // LogInInfoBean under login_info_bean.
                    if (data != null && data.getBooleanExtra("is_reject_fix_account_info", false)) {
                        AppCacheHelper.putBooleanPref(
                            AppContext.getApplication(),
                            CountryConfig.getCountryOrDefault() + ThirdLoginManager.getInstance().pendingRequest?.type,
                            true,
                        )
                        loginByThirdAuth()
                    } else {
                        // 成功走登录流程
                        handleLoginResult(
                            data?.getSerializableExtra(
                                "login_info_bean",
                            ) as LogInInfoBean,
                        )
                    }
                }
            }
        }
    }

    private fun loginByThirdAuth() {
        // All auth fields come from ThirdLoginManager's pending request. Only a pending type of 10
        // maps to GOOGLE, and any other type, or no request, is sent as FACEBOOK. The config's
        // bizTraceId is attached when the config is loaded.
        val loginByThirdAuthRequest = LoginByThirdAuthRequestBody(
            LoginByThirdAuthRequestBody.ThirdAuthInfo(
                id = ThirdLoginManager.getInstance().pendingRequest?.id,
                type = (if (ThirdLoginManager.getInstance().pendingRequest != null && ThirdLoginManager.getInstance().pendingRequest?.type == 10) {
                    LoginBindType.GOOGLE
                } else {
                    LoginBindType.FACEBOOK
                }).value,
                email = ThirdLoginManager.getInstance().pendingRequest?.email,
                name = ThirdLoginManager.getInstance().pendingRequest?.name,
                idToken = ThirdLoginManager.getInstance().pendingRequest?.idToken,
            ),
            app.tracking.EventTracker.pid(),
            null,
            null,
            null,
            null,
            null,
            null,
            LoginCache.loginInitConfig?.bizTraceId,
        )
        viewModel.loginByThirdAuth(loginByThirdAuthRequest, pager, -1, referCode)
    }

    fun thirdPartyLogin(authType: Int, referCode: String?) {
        // The given referCode is stored even when authType matches neither provider. Each provider
        // click is tracked, the SDK sign-in starts, and the click is reported to the viewModel
        // with the config's trace id.
        this.referCode = referCode
        if ((authType == LoginBindType.GOOGLE.value)) {
            AppUtils.trackThirdLogin(pager, LoginBindType.GOOGLE.value.toString())
            thirdLoginHelper?.startGoogleSignIn()
            val request = LoginThirdAuthClickRequest(
                LoginCache.loginInitConfig?.bizTraceId,
                LoginBindType.GOOGLE.value,
            )
            viewModel.loginThirdAuthClick(request)
        } else if ((authType == LoginBindType.FACEBOOK.value)) {
            AppUtils.trackThirdLogin(pager, LoginBindType.FACEBOOK.value.toString())
            thirdLoginHelper?.startFacebookLogin()
            val request = LoginThirdAuthClickRequest(
                LoginCache.loginInitConfig?.bizTraceId,
                LoginBindType.FACEBOOK.value,
            )
            viewModel.loginThirdAuthClick(request)
        }
    }

    override fun onResume() {
        super.onResume()
        hasResume = true
        // A fragment build deferred by the partner user-info coroutine runs here exactly once,
        // because the action is cleared straight after.
        pendingAction?.invoke()
        pendingAction = null
        // Only for the AI-chat entrance, the session is cleared and the unread-message state is
        // rechecked.
        if (EntranceHelper.isAichat()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    override fun onPause() {
        super.onPause()
        hasResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the config request keeps doOnNext from calling setupLoginTypes on a destroyed
        // view. Its doOnDispose still calls dismissLoading.
        configDisposable?.dispose()
        configDisposable = null
        thirdLoginHelper?.release()
        thirdLoginHelper = null
        newPhoneLoginFragment = null
        newPhoneSignupFragment = null
        newEmailLoginFragment = null
        newEmailSignupFragment = null
        phoneSignupFragment = null
        phoneLoginFragment = null
        emailLoginFragment = null
        cpfLoginFragment = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent only goes through deep-link handling. Source page, refer code and prefill
        // extras are not read again.
        handleDeepLink(intent)
    }

    override fun onBackPressed() {
        EventTracker.trackBackClick(pager)
        AppEventTracker.trackClick("navBar", "btn:back")
        // 从 push 跳转过来时，返回需要跳转原来 push 的链接
        if (ThirdLoginManager.getInstance().getSourceType() == 3) {
            RouterHelper.navigate(
                this,
                ThirdLoginManager.getInstance().getTargetUrl(),
                null,
            ) {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun handleIntent(intent: Intent) {
        // 处理三方 Deeplink
        handleDeepLink(intent)
        ThirdLoginManager.getInstance().setSourcePage(
            intent.getIntExtra(
                "go_login_source_page",
                2,
            ),
        )
        ThirdLoginManager.getInstance().setOrderId(intent.getStringExtra("order_id"))
        orderSourceVtoken = intent.getStringExtra("order_source_vtoken")
        referCode = intent.getStringExtra("login_refer_code")
        loginToRegister = intent.getBooleanExtra("login_to_register", false)
        val lastLoginInfo = AppCacheHelper.getStringPref(
            AppContext.getApplication(),
            "last_login_info",
            "",
        )
        // A cached last-login JSON takes priority for prefill. Unparseable JSON is printed and
        // ignored, leaving the prefill empty.
        if (!lastLoginInfo.isNullOrEmpty()) {
            try {
                val lastLoginInfoJson = GsonUtils.gson.fromJson(
                    (
                        AppCacheHelper.getStringPref(
                            AppContext.getApplication(),
                            "last_login_info",
                            "",
                        )
                        ),
                    GetRecentLoginListResponseBody::class.java,
                )
                phonePrefix = lastLoginInfoJson.phonePrefix
                accountName = lastLoginInfoJson.userName
                loginType = lastLoginInfoJson.type
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (AppPackageMappings.partnerPairs.containsKey(packageName)) {
            if (getIntent().getIntExtra(
                    "login_page_type",
                    LoginBindType.NO.value,
                ) == LoginBindType.NO.value
            ) {
                // This is set before the coroutine is launched, so a setupLoginTypes call arriving
                // first will not build fragments that the query's prefill could still change.
                hasHandleArgs = true
                lifecycleScope.launch {
                    handleLoadingState(6)
                    val userInfoBody = UserInfoQueryHelper.queryUserInfoToShowButtonStyle(this@LoginBrandActivity)
                    if (userInfoBody != null) {
                        // A lastLoginType of -1, or a null response, leaves the prefill untouched
                        // and the fragments are built with whatever was already set.
                        if (userInfoBody.lastLoginType != -1) {
                            phonePrefix = userInfoBody.lastLoginPhonePrefix
                            accountName = userInfoBody.lastLoginAccountName
                            loginType = userInfoBody.lastLoginType
                        }
                    }
                    val action = initFragmentContent
                    // If the query finishes while the screen is paused, the build is deferred to
                    // onResume. Otherwise it runs at once on the main thread.
                    if (!hasResume) {
                        pendingAction = action
                    } else {
                        action()
                    }
                }
            }
        }
        // An explicit login_page_type overrides any prefill from the cache. The account name is
        // kept only for phone, email or CPF, and empty extras become "". For example, PHONE with
        // account "123" and no prefix gives accountName "123" and phonePrefix "".
        if (getIntent().getIntExtra("login_page_type", LoginBindType.NO.value) != LoginBindType.NO.value) {
            loginType = intent.getIntExtra("login_page_type", LoginBindType.NO.value)
            accountName = if (intent.getStringExtra("login_account_name")
                    ?.isNotEmpty() == true
            ) {
                if (loginType == LoginBindType.PHONE.value) {
                    intent.getStringExtra("login_account_name")
                } else if (loginType == LoginBindType.EMAIL.value) {
                    intent.getStringExtra("login_account_name")
                } else if (loginType == LoginBindType.CPF.value) {
                    intent.getStringExtra("login_account_name")
                } else {
                    ""
                }
            } else {
                ""
            }
            phonePrefix = if (intent.getStringExtra("login_brand_phone_prefix")
                    ?.isNotEmpty() == true
            ) {
                intent.getStringExtra("login_brand_phone_prefix")
            } else {
                ""
            }
        }
    }

    private fun handleDeepLink(intent: Intent) {
        // Only URIs whose host is auth are handled, and all other data is ignored.
        val data = intent.data ?: return
        if (data.host != "auth") return

        when (intent.data?.path) {
            "/access" -> {
                // The partner scheme is accepted only when from equals the short name mapped to
                // this package's partner. Otherwise authFrom becomes null and finish() sends no
                // callback. The random value is stored without any check.
                authFrom = intent.data?.getQueryParameter("from")?.takeIf { it == AppPackageMappings.shortNames[AppPackageMappings.partnerPairs[packageName]] }
                authRandom = intent.data?.getQueryParameter("random")
                EventTracker.sendCallbackLite(pager, "authAccess", "login", null, "app-d4551002")
                AppEventTracker.trackCallback("LOGIN", "authAccess")
            }

            "/callback" -> {
                // Only a success result is passed on. The currently registered container fragment
                // re-checks the intent if it is a SimpleLoginFragment or an India fragment, and
                // other fragment types ignore it.
                if (intent.data?.getQueryParameter("result") == "success") {
                    val fragment = supportFragmentManager
                        .findFragmentById(R.id.fragment_container)

                    if (fragment is SimpleLoginFragment) {
                        fragment.checkAndReturn(intent)
                    } else if (fragment is LoginBrandIndiaBaseFragment<*, *>) {
                        fragment.checkAndReturn(intent)
                    }
                }
            }
        }
    }
}
