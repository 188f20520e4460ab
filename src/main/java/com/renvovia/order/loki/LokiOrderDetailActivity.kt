/*
 * Shows one order's detail page, which the Loki engine builds from server-supplied layout strings.
 * handleIntent reads the order id, and initData then builds the LokiContext and Loki instances,
 * registers the update and pay listeners, and starts loading once the user is logged in.
 * View-model LiveData drives either a full render or an in-place updateRender. The update listener
 * also fetches data and calls updateRender, so both paths share renderMutex. A recommend block in
 * the rendered page turns on load-more, and handleLoadingState turns load results into dialogs,
 * state views or a switch-country popup.
 */
package com.renvovia.order.loki

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.annotation.CacheKey as CacheKeyAnno
import com.drake.statelayout.StateLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.m
import com.renvovia.ActionCallback
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.biz.dialog.SwitchCountryPopupView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.log.helper.ExposureHelper
import com.renvovia.business.router.RouterParamValue
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R as CommonR
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.util.GsonUtils as GsonHolder
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.callback.delegate.RefresherDelegate
import com.renvovia.order.bean.RecommendBean
import com.renvovia.order.databinding.ActivityLokiOrderDetailBinding
import com.renvovia.order.loki.event.LokiPayEventHandler
import com.renvovia.order.loki.vm.LokiOrderDetailViewModel
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import util.DensityUtils
import app.device.EnvManager
import loki.footer.FooterComponent
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import login.LoginCache
import app.order.provider.OrderBrandTitleProvider as BrandTitleProvider
import app.order.provider.OrderGoodsProvider
import session.SessionCleaner
import app.common.state.ErrInfo

@CacheKeyAnno("order/detail")
@RouterAnno(host = "feature_order", path = "detail")
class LokiOrderDetailActivity : RenvoviaBizActivity<LokiOrderDetailViewModel, ActivityLokiOrderDetailBinding>() {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Set by handleIntent and read when routing to login, building the customer-service entrance,
     * reloading, and building the switch-country path.
     */
    var orderId: String? = null
    /**
     * Holds the same id as orderId, but only once it is non-null; getPagePath falls back to ""
     * before that.
     */
    private var pageId: String? = null

    override fun getPagePath(): String = pageId ?: ""
    /**
     * Both lateinit fields are assigned in initData, so onLoadRetry, onEventCode and the lazy pay
     * handler must not run before it.
     */
    lateinit var lokiContext: LokiContext
    lateinit var loki: Loki
    /**
     * Filled by render from the recommend block's ids, converted with toInt; it stays null when
     * the page has no recommend block.
     */
    var excludedGoodsIds: ArrayList<Int?>? = null
    /**
     * Keeps the footer from being appended more than once when onEventCode fires again after the
     * last page.
     */
    var footerAppended = false
    var refresherDelegate: RefresherDelegate? = null
    /**
     * Lets the first onResume skip a reload, because initData has already started the first load.
     */
    var firstResume = true
    val footerItems = listOf(FooterComponent("renvovia_footer", "renvovia_footer"))
    /**
     * Serializes full renders and partial updates, so a slow fetch from the update listener cannot
     * interleave with an observer-driven render of the same container.
     */
    val renderMutex = Mutex()

    /**
     * Built lazily because it needs lokiContext and the current pay data, which exist only after
     * initData.
     */
    val lokiPayEventHandler: LokiPayEventHandler by lazy {
        LokiPayEventHandler(this@LokiOrderDetailActivity, lokiContext, viewModel, viewModel.orderPayData.value)
    }

    override fun setupImmersionBar() {
        val statusBar = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        androidx.media3.common.a_2.A(immersionBar, CommonR.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
    }

    /**
     * Reloads the page, or sends the user to login and skips the reload when not logged in. The
     * package number saved in lokiContext.extend is handed to the view model before refresh, so
     * the reload keeps it.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        if (!LoginCache.isLogin()) {
            goLogin()
            return
        }
        (viewModel as? LokiOrderDetailViewModel)?.setPackageNumber(lokiContext.extend["KEY_PACKAGE_NUMBER"] as String?)
        (viewModel as? LokiOrderDetailViewModel)?.refresh()
    }

    /**
     * Routes to the country-specific login page and passes orderId, so the login flow receives
     * this order's id.
     */
    fun goLogin() {
        Router.with(this)
            .host("feature_user")
            .path(CountryVariant.getLoginActivityPathString())
            .putString("order_id", orderId)
            .putInt("go_login_source_page", 16)
            .afterStartAction(ActionCallback(this, 15))
            .forward()
    }

    /**
     * Payment flows that return through activity results are handled by the pay handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lokiPayEventHandler.forwardActivityResult(requestCode, resultCode, data)
    }

    /**
     * The payment callback is unregistered before super, while the handler can still reach this
     * activity.
     */
    override fun onDestroy() {
        lokiPayEventHandler.unregisterPaymentCallback()
        super.onDestroy()
    }

    override fun needCheckDataTimeout(): Boolean {
        return true
    }

    /**
     * A reused activity re-reads the order id from the new intent and then reloads.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        onLoadRetry()
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            onLoadRetry()
        } else {
            firstResume = false
        }

        // On every resume with a logged-in user, the session cache is cleared and the AI chat
        // unread state is checked again.
        if (LoginCache.isLoggedIn()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    override fun handleIntent(intent: Intent) {
        // The id can arrive as a RouterParamValue, whose data is used, or as a plain String. Any
        // other type, or a missing extra, yields null.
        val id = intent.extras?.getSerializable("order_id").let {
            if (it is RouterParamValue) {
                it.data
            } else if (it is String) {
                it
            } else {
                null
            }
        }
        orderId = id
        // Without an id there is nothing to show, so the activity closes and pageId and the view
        // model are left untouched.
        if (id == null) {
            finish()
            return
        }
        pageId = id
        (viewModel as? LokiOrderDetailViewModel)?.orderId = id
    }

    /**
     * The code argument is ignored. Each call ends the pending load-more, and once the view model
     * reports no more data the footer is appended and load-more is switched off.
     */
    override fun onEventCode(code: Int) {
        refresherDelegate?.finishLoadMore()
        if (!footerAppended && (viewModel as LokiOrderDetailViewModel).isNoMoreData()) {
            loki.appendBodyDataList(footerItems)
            footerAppended = true
            loki.setEnableBodyLoadMore(false)
        }
    }

    override fun initData(bundle: Bundle?) {
        binding.toolBar.setTitle(R.string.order_manage_orderDetails_title_page)
        binding.toolBar.setLeftClickListener(ClickDispatcher(this, 4))
        // The customer-service icon is added only when an entrance view is returned, and it is
        // sized as a square of csEntranceSize.
        DensityUtils.createCsEntranceView(
            this,
            pager,
            CsParam(
                bizName = "orderDetail",
                bizId = orderId
            )
        )?.let {
            val iconSize = DensityUtils.csEntranceSize(this)
            binding.toolBar.addContentView(it, ViewGroup.LayoutParams(iconSize, iconSize))
        }
        lokiContext = LokiContext(
            this,
            this@LokiOrderDetailActivity.binding.myContent,
            viewModel,
            lifecycleScope
        )
        loki = Loki(
            lokiContext,
            12
        )
        // Components ask for a partial refresh through this listener. A bean without actionParam
        // falls back to a full reload.
        loki.registerUpdateListener { bean ->
            if (bean?.actionParam == null) {
                onLoadRetry()
                return@registerUpdateListener
            }
            lifecycleScope.launch {
                handleLoadingState(6)
                // Only the request itself is guarded; a failed or missing request ends the loading state
                val response = runCatching {
                    if (bean.actionParam?.url == null) {
                        null
                    } else if (bean.actionParam?.method == "get") {
                        viewModel.get<String>(
                            bean.actionParam!!.url!!,
                            LokiComponentUtil.resolveParams(lokiContext, bean.actionParam?.params),
                            bean.actionParam?.retryOnNetworkError
                        )
                    } else {
                        viewModel.post<String>(
                            bean.actionParam!!.url!!,
                            LokiComponentUtil.resolveParams(lokiContext, bean.actionParam?.params),
                            bean.actionParam?.retryOnNetworkError
                        )
                    }
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
                if (response == null || !response.isSuccess) {
                    handleLoadingState(7)
                    return@launch
                }
                // On success, the returned data re-renders the existing container in place instead
                // of clearing it.
                renderMutex.withLock {
                    loki.updateRender(
                        binding.myContent,
                        response.data,
                        EnvManager.isRtl(this@LokiOrderDetailActivity)
                    )
                }
                handleLoadingState(7)
            }
        }
        // The orderPaySubmit event is forwarded to the pay handler only when it carries a
        // component.
        loki.registerEventHandler("orderPaySubmit") { component, _ ->
            if (component != null) {
                lokiPayEventHandler.handleAction(component)
            }
        }

        // The listeners above are registered before this check, so they exist even when the first
        // load is deferred to the login redirect.
        if (!LoginCache.isLogin()) {
            goLogin()
            return
        }

        binding.lokiOrderStateView.apply {
            b = { _, _ ->
                (viewModel as? LokiOrderDetailViewModel)?.loadOrderDetail(orderId, false, "", true)
            }
            j()
        }
        // The pager is told that the first load has started. The matching onLoadFinish happens in
        // the render-data observer.
        pager.onLoadStart()
    }

    override fun createViewModel(): LokiOrderDetailViewModel {
        // orderId may still be null when the view model is created, so it falls back to "";
        // handleIntent sets the real id on the view model later.
        return LokiOrderDetailViewModel(application, orderId ?: "")
    }

    override fun initViewObservable() {
        viewModel.apply {
            // Each emission is a pair of layout string and flag. A true flag rebuilds the page
            // through render, and false updates the current views in place.
            getRenderData().observe(this@LokiOrderDetailActivity) {
                lifecycleScope.launch {
                    renderMutex.withLock {
                        pager.onLoadFinish()
                        if (it.second) {
                            render(it.first)
                        } else {
                            loki.updateRender(
                                binding.myContent,
                                it.first,
                                EnvManager.isRtl(this@LokiOrderDetailActivity)
                            )
                        }
                    }
                }
            }
            getAppendItem().observe(this@LokiOrderDetailActivity) {
                loki.appendBodyDataList(
                    listOf(it)
                )
            }
            // Each page of recommended goods is appended to the body, and the pending load-more is
            // ended.
            recommendList.observe(this@LokiOrderDetailActivity) {
                loki.appendBodyDataList(it)
                refresherDelegate?.finishLoadMore()
            }
        }
    }

    /**
     * Clears the container and renders the layout from scratch, then looks for a child of type
     * "recommend". If none exists, first throws, and a missing domBlocks throws from !!.
     * runCatching turns both cases into a null bean, so load-more stays off and excludedGoodsIds
     * becomes null.
     */
    suspend fun render(s: String) {
        binding.myContent.removeAllViews()
        loki.render(binding.myContent, s, EnvManager.isRtl(this))
        val recommendBean = runCatching {
            GsonHolder.gson.fromJson(
                lokiContext.root?.children?.first {
                    it.type == "recommend"
                }?.domBlocks!!, RecommendBean::class.java
            )
        }.getOrNull()
        excludedGoodsIds = recommendBean?.excludedGoodsIds
            ?.map { it.data?.toInt() }
            ?.let { ArrayList(it) }
        if (recommendBean != null) {
            loki.setEnableBodyLoadMore(true)
            loki.setOnBodyRefresherFooterLabelCallback {
                it.setRefresherFooterLoading(getString(R.string.ubc_loading))
                it.setRefresherFooterRefreshing(getString(R.string.ubc_loading))
                // A single space keeps the finished footer blank rather than showing a label.
                it.setRefresherFooterFinish(" ")
                it.setRefresherFooterFailed(getString(R.string.common_text_load_failed))
            }
            loki.registerItemProvider(BrandTitleProvider())
            loki.registerItemProvider(
                OrderGoodsProvider(pager)
            )
            loki.setOnBodyLoadMoreListener(
                ConnectAction(this@LokiOrderDetailActivity, 1)
            )
        }
        val selfDomBlock = lokiContext.root?.selfDomBlock
        // Earlier click listeners are cleared before tracking is parsed again, so repeated renders
        // do not stack handlers on the same views.
        CommonUtils.clearClickListeners(binding.myContent)
        parseTracking(binding.myContent, lokiContext, selfDomBlock?.tracking)
        ExposureHelper().bindChild(
            binding.myContent,
            CountryCodeSelectListener(this@LokiOrderDetailActivity, 1)
        )
    }

    override fun handleLoadingState(type: Int) {
        super.handleLoadingState(type)
        // super always runs first, but no view work happens once the activity is finishing or
        // destroyed.
        if (this@LokiOrderDetailActivity.isDestroyed || this@LokiOrderDetailActivity.isFinishing) return
        when (type) {
            // Type 7 is the code the update listener sends when its request ends.
            2, 7 -> {
                binding.lokiOrderStateView.g()
            }
            3 -> {
                loadingDialog?.takeIf {
                    it.isShowing
                }?.dismiss()
                // Error UI is shown only when nothing has been rendered, so a failed refresh
                // leaves existing content on screen.
                if (binding.myContent.childCount == 0) {
                    val detailViewModel = viewModel
                    // Error code 340 with a target country shows a country-mismatch hint and a
                    // switch-country popup. For orderId "A1", the popup receives the path
                    // "/order/detail/A1". The method returns early so that no other error view
                    // replaces the hint.
                    if (detailViewModel?.getErrorCode() == 340) {
                        val errorData = detailViewModel.countryNoMatchData
                        if (errorData?.targetCountryCode != null) {
                            binding.lokiOrderStateView.i(
                                ErrInfo(
                                    2,
                                    getString(R.string.order_manage_orders_country_no_match_hintText),
                                    null,
                                    false
                                )
                            )
                            val path = "/order/detail/$orderId"
                            val targetCountryCode =
                                (viewModel as LokiOrderDetailViewModel).countryNoMatchData!!.targetCountryCode!!
                            val popupView: BasePopupView =
                                SwitchCountryPopupView(this@LokiOrderDetailActivity, targetCountryCode, path)
                            val popupInfo = m()
                            popupInfo.a = true
                            popupInfo.b = true
                            popupInfo.c = true
                            popupInfo.d = null
                            popupInfo.e = null
                            popupInfo.h = 15.0f
                            popupInfo.i = false
                            popupInfo.k = null
                            popupInfo.m = true
                            popupInfo.n = true
                            popupInfo.o = false
                            popupInfo.p = false
                            popupInfo.q = false
                            popupInfo.r = false
                            popupInfo.b = false
                            popupView.popupInfo = popupInfo
                            popupView.show()
                            return
                        }
                    }
                    (viewModel as LokiOrderDetailViewModel).getErrorResponse()?.let {
                        binding.lokiOrderStateView.i(
                            androidx.credentials.f_2.r(it.code.toInt(), it.message, it.errorData)
                        )
                        return
                    }
                    StateLayout.h(binding.lokiOrderStateView)
                }
            }
            4 -> {
                loadingDialog?.takeIf {
                    it.isShowing
                }?.dismiss()
                // Type 4 dismisses the loading dialog and, as with type 3, changes the state view
                // only when the page is still empty.
                if (binding.myContent.childCount == 0) {
                    binding.lokiOrderStateView.i(androidx.credentials.f_2.q())
                }
            }
        }
    }
}
