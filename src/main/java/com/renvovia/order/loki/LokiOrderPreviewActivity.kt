/*
 * Shows a checkout preview page whose body a Loki renderer builds from data strings supplied by
 * the view model. handleIntent reads the token and optional params from the launching intent.
 * initData wires the toolbar, the Loki listeners and the state layout, and initViewObservable
 * renders each preview result. Requests start from loadData, from a TradeInfoChange bridge event,
 * or from Loki update actions that call their own URL and re-render with the reply. The view-more
 * flag, payment options and loading flags pass through lokiContext.extend, and isFirstRender
 * decides between a full render and an in-place update.
 */
package com.renvovia.order.loki

import session.SessionCleaner
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.bumptech.glide.d_2
import com.drake.statelayout.StateLayout
import com.google.android.play.core.appupdate.c_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideInstance
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.body.SkuSelectCountBody
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.jsbridge.JsBridgeEvent
import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory
import com.renvovia.common.R as CommonR
import com.renvovia.common.net.interceptor.EventBusLogoutEvent
import com.renvovia.common.util.RsaCipher
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.components.view.LokiActivity
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.loki.Loki
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.order.R
import com.renvovia.order.databinding.LokiCommonLayoutBinding
import com.renvovia.order.loki.vm.LokiOrderPreviewViewModel
import com.renvovia.prefetch.PrefetchImageHandler
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.service.ServiceManager
import util.DensityUtils
import app.device.EnvManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.LokiPageHost
import payment.PaymentHelper
import service.init.JusPayFactoryHolder
import service.init.PreInitDispatcher
import tracking.TrackPage
import login.LoginCache

/**
 * Page host for the checkout flow; the intent's token is both the request key and the page path
 * reported by getPagePath.
 */
@TrackPage("checkout")
@RouterAnno(host = "feature_order", path = "loki_order_preview")
class LokiOrderPreviewActivity : LokiActivity<LokiOrderPreviewViewModel, LokiCommonLayoutBinding>(),
    LokiPageHost {

    /**
     * Assigned in initData before any listener or render uses it; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var loki: Loki

    @JvmField
    var skuList: List<SkuSelectCountBody>? = null

    @JvmField
    var paymentHelper: PaymentHelper? = null

    /**
     * Set by the asyncData event handler from the action's orderNo param; null when that param is
     * absent.
     */
    @JvmField
    var orderNo: String? = null

    /**
     * Kept so the preview observer can attach its scroll listener to the rendered list.
     */
    @JvmField
    var guide: UbcGuideInstance? = null

    /**
     * Empty string when the intent has no token extra; sent with every requestPreview call.
     */
    @JvmField
    var token: String = ""
    private var pageToken: String = ""

    override fun getPagePath(): String = pageToken

    /**
     * Stays true until the first full render clears it; loadData sends it as isFirstLoad, so only
     * requests made before that render are flagged as first loads.
     */
    @JvmField
    var isFirstRender: Boolean = true

    /**
     * Always an in-place update of the existing tree, used for partial results and for replies to
     * Loki update actions.
     */
    private suspend fun reRender(data: String) {
        loki.updateRender(binding.myContent, data, EnvManager.isRtl(this))
        onRenderFinished()
    }

    /**
     * Images named in data are preloaded before any views exist. After the first call this behaves
     * like reRender and skips the title lookup.
     */
    private suspend fun render(data: String) {
        PrefetchImageHandler.preloadOrderPreviewImage(data)
        if (!isFirstRender) {
            loki.updateRender(binding.myContent, data, EnvManager.isRtl(this))
            onRenderFinished()
            return
        }
        // Clears the container so the full render starts from an empty layout.
        binding.myContent.removeAllViews()
        loki.render(binding.myContent, data, EnvManager.isRtl(this))
        isFirstRender = false
        // A non-empty title at this path replaces the default title set in initData; null or ""
        // keeps it.
        val title = LokiComponentUtil.getString(lokiContext, "\$.root_1.title")
        if (title != null && title.length > 0) {
            binding.toolBar.setTitle(title)
        }
        onRenderFinished()
    }

    override fun onRenderFinished() {
        super.onRenderFinished()
        runOnUiThread(DispatchRunnable(this, 25))
    }

    /**
     * Any failure yields null: a missing key makes the cast to a non-null Map throw, and a value
     * of another type throws ClassCastException, and runCatching catches both.
     */
    fun paymentOptionParams(): Map<String, Any?>? = runCatching {
        @Suppress("UNCHECKED_CAST")
        lokiContext.extend["KEY_PAYMENT_OPTION_PARAMS"] as Map<String, Any?>
    }.getOrNull()

    /**
     * The value is stringified and parsed: true or "TRUE" gives true, while a missing key becomes
     * "null" and so false.
     */
    fun isViewMore(): Boolean = runCatching {
        lokiContext.extend["\$.viewMore"].toString().toBoolean()
    }.getOrDefault(false)

    fun loadData() {
        // This is paired with pager.onLoadFinish in the previewData observer.
        pager.onLoadStart()
        // The view-more flag is read here and removed from extend by the observer, so it only
        // affects the request that follows it being set.
        viewModel.requestPreview(
            token,
            isViewMore(),
            paymentOption = paymentOptionParams(),
            isFirstLoad = isFirstRender
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            // Drop focus when the touch lands outside the focused input
            if (focus !is EditText || !c_2.u(focus, ev)) {
                currentFocus?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setupImmersionBar() {
        val statusBar = binding.statusBar
        // The status bar is made transparent, with statusBar given to ImmersionBar as its spacer
        // and dark icons for a light background.
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.statusBarView(statusBar)
        bar.statusBarDarkFont(true)
        a_2.A(bar, CommonR.color.common_white, true, bar, "navigationBarDarkIcon(...)")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded only when a payment helper has been set.
        paymentHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the default greenrobot thread mode, so it runs on the posting thread; other bridge
     * event names are ignored.
     */
    @Subscribe
    fun onDataChanged(event: JsBridgeEvent) {
        if (event.name == "TradeInfoChange") {
            viewModel.requestPreview(token, isViewMore(), false, paymentOptionParams(), isFirstRender)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        paymentHelper?.unRegisterPaymentCallback()
    }

    /**
     * Delivered on the main thread, where finishing the activity is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusLogout(event: EventBusLogoutEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Only logged-in users get the session clear and unread-state check, on every resume.
        if (LoginCache.isLogin()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    override fun handleIntent(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("sku_list", Parcelable::class.java)
        } else {
            intent.getParcelableArrayListExtra<Parcelable>("sku_list")
        }
        // Params is expected to be a JSON object; malformed JSON leaves map null and skips both
        // the sku and the risk-token handling.
        val params = intent.getStringExtra("params")?.asString()
        if (params != null) {
            val gson = Gson()
            val type = TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
            val map = runCatching { gson.fromJson<Map<String, Any?>>(params, type) }.getOrNull()
            if (map != null) {
                val skuType = TypeToken.getParameterized(List::class.java, SkuSelectCountBody::class.java).type
                val skus = map["skus"]
                if (skus != null) {
                    skuList = gson.fromJson(skus.toString(), skuType)
                }
                val riskToken = map["riskToken"]
                // Non-string risk tokens are ignored; a string token is encrypted and kept in
                // preferences under encrypt_authorization.
                if (riskToken is String) {
                    val encrypted = RsaCipher.encrypt(1, riskToken)
                    AppCacheHelper.putStringPref(AppContext.getApplication(), "encrypt_authorization", encrypted)
                }
            }
        }
        // A missing token becomes "", stored in both fields so requests and the page path agree.
        val tokenExtra = intent.getStringExtra("token") ?: ""
        token = tokenExtra
        pageToken = tokenExtra
    }

    override fun initData(savedInstanceState: Bundle?) {
        PreInitDispatcher.preInit(this)
        binding.toolBar.setTitle(I18nR.string.order_place_title_page)
        binding.toolBar.setLeftClickListener(ClickDispatcher(this, 5))
        val csParam = CsParam("checkout")
        val page = pager
        val csView = DensityUtils.createCsEntrance(this, page, csParam)
        // The customer-service entrance is added only when a view is created, as a square sized by
        // csEntranceSize.
        if (csView != null) {
            val size = DensityUtils.csEntranceSize(this)
            binding.toolBar.addContentView(csView, ViewGroup.LayoutParams(size, size))
        }
        // Loki must exist before the listeners below register on it and before any render.
        loki = Loki(lokiContext)
        // An update with no bean or no actionParam reloads the whole preview; otherwise the
        // action's own request runs and its reply goes through reRender.
        loki.registerUpdateListener { bean: ComponentBean.ActionBean? ->
            if (bean == null || bean.actionParam == null) {
                loadData()
            } else {
                lifecycleScope.launch {
                    // 6: loading started, 7: loading finished
                    handleLoadingState(6)
                    // Errors are printed and treated as no response, so the page keeps its current
                    // content.
                    val response = runCatching {
                        if (bean.actionParam?.url == null) {
                            null
                        } else if (bean.actionParam?.method == "get") {
                            // Map plus keeps right-hand entries, so action params named viewMore
                            // or paymentOption override the page values; for example, a resolved
                            // viewMore=false wins over isViewMore() returning true. Any method
                            // other than "get" goes to post below.
                            viewModel.get<String>(
                                bean.actionParam!!.url!!,
                                mapOf("viewMore" to isViewMore(), "paymentOption" to paymentOptionParams()) +
                                    LokiComponentUtil.resolveParams(lokiContext, bean.actionParam?.params),
                                bean.actionParam?.retryOnNetworkError
                            )
                        } else {
                            viewModel.post<String>(
                                bean.actionParam!!.url!!,
                                mapOf("viewMore" to isViewMore(), "paymentOption" to paymentOptionParams()) +
                                    LokiComponentUtil.resolveParams(lokiContext, bean.actionParam?.params),
                                bean.actionParam?.retryOnNetworkError
                            )
                        }
                    }.onFailure { it.printStackTrace() }.getOrNull()
                    // Only successful responses re-render; handleLoadingState(7) runs afterwards
                    // in every case, including a null url.
                    if (response != null && response.isSuccess) {
                        reRender(response.data)
                    }
                    handleLoadingState(7)
                }
            }
        }
        // Null beans are ignored; otherwise the order number is recorded, load state 6 is set, and
        // the action runs through doOnEvent with PaymentResultHandler.
        loki.registerEventHandler("asyncData") { bean: ComponentBean.ActionBean?, _: Any? ->
            if (bean == null) {
                return@registerEventHandler
            }
            orderNo = bean.actionParam?.params?.get("orderNo")?.asString()
            bean.actionParam?.params?.get("orderId")?.asString()
            viewModel.setLoadState(6)
            doOnEvent(
                listOf(bean),
                lokiContext,
                lokiContext?.viewModel as LokiViewModel?,
                this,
                PaymentResultHandler(bean, this)
            )
        }
        // The payment factory lookup runs off the main thread; when no factory is registered the
        // holder is set to null and no helper is created.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val context = lokiContext.context
                val factory = ServiceManager.get(IJusPayAppInfoHelperFactory::class.java)
                JusPayFactoryHolder.factory = factory
                factory?.newJusPayAppInfoHelper(context)
            }
        }
        d_2.b = 0
        // The state layout's loading callback starts loads through loadData.
        binding.lokiStateView.onLoading {
            loadData()
        }
        StateLayout.j(binding.lokiStateView, null, false, 7)
        // The guide is shown only when UbcGuideMgr finds the user eligible, and is kept for scroll
        // tracking.
        val newGuide = UbcGuideMgr.createInstance(this, this, page, "checkout", binding.newUserGuideContainer)
        UbcGuideMgr.showIfEligible(newGuide)
        guide = newGuide
    }

    override fun initViewObservable() {
        // pair.first picks a full render (true) or an in-place update (false); pair.second is the
        // data string.
        viewModel.previewData().observe(this) { pair: Pair<Boolean, String> ->
            lifecycleScope.launch {
                pager.onLoadFinish()
                lokiContext.extend.remove("\$.viewMore")
                val fullRender = pair.first
                val data = pair.second
                if (fullRender) {
                    render(data)
                } else {
                    reRender(data)
                }
                // The scroll listener is attached after each result, whenever the body view is a
                // RecyclerView.
                val body = lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
                if (body is RecyclerView) {
                    guide?.attachScrollListener(body)
                }
            }
        }
    }

    override fun handleLoadingState(state: Int) {
        if (binding == null) {
            return
        }
        // The inline loading overlay is hidden for every state; only the non-dialog branch of
        // state 6 shows it again.
        binding.includeLoading.root.visibility = View.GONE
        when (state) {
            3 -> {
                val dialog = loadingDialog
                if (dialog != null && dialog.isShowing) {
                    loadingDialog.dismiss()
                }
                // States 3 and 4 change the state layout only when nothing has been rendered yet,
                // so a failed refresh keeps existing content.
                if (binding.myContent.childCount == 0) {
                    if (viewModel.errorResponse() != null) {
                        val lokiStateView = binding.lokiStateView
                        val code = viewModel.errorResponse()!!.code.toInt()
                        val message = viewModel.errorResponse()!!.message
                        lokiStateView.i(f_2.r(code, message, viewModel.errorResponse()!!.errorData))
                    } else {
                        StateLayout.h(binding.lokiStateView)
                    }
                }
            }
            4 -> {
                val dialog = loadingDialog
                if (dialog != null && dialog.isShowing) {
                    loadingDialog.dismiss()
                }
                if (binding.myContent.childCount == 0) {
                    binding.lokiStateView.i(f_2.q())
                }
            }
            6 -> {
                // A hide scheduled earlier on the main handler is cancelled and dropped so it
                // cannot hide this new loading indicator.
                val hideRunnable = lokiContext.extend["hide_loading_runnable"]
                if (hideRunnable is Runnable) {
                    EnvManager.mainHandler.removeCallbacks(hideRunnable)
                    lokiContext.extend.remove("hide_loading_runnable")
                }
                val showDialog = lokiContext.extend["KEY_ON_SHOW_LOADING_DIALOG"]
                // Only an explicit true selects the base class's handling; a missing or
                // non-Boolean value uses the inline overlay.
                if ((showDialog as? Boolean) == true) {
                    super.handleLoadingState(state)
                } else {
                    val dialog = loadingDialog
                    if (dialog != null && dialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    // The overlay appears only once the state layout has loaded content, and its
                    // tip text is hidden.
                    if (binding.lokiStateView.loaded) {
                        binding.includeLoading.root.visibility = View.VISIBLE
                        binding.includeLoading.root.setOnClickListener(ClickRouter(9))
                        binding.includeLoading.commonTvTip.visibility = View.GONE
                    }
                }
            }
            7 -> {
                val dialog = loadingDialog
                if (dialog != null && dialog.isShowing) {
                    loadingDialog.dismiss()
                }
                StateLayout.g(binding.lokiStateView)
            }
            else -> super.handleLoadingState(state)
        }
    }

    override fun isHomeActivity(): Boolean {
        return true
    }

    override fun getContainerLayout(): FrameLayout {
        // The same container that render and reRender fill.
        return binding.myContent
    }
}
