package com.renvovia.me

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.annotation.CacheKey
import app.goods.MultiItemBean
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.impl.Router
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.me.databinding.FragmentBrandMeBinding
import com.renvovia.me.viewmodel.BrandMeViewModel
import jp.RouterHelper
import kotlinx.coroutines.launch
import login.LoginCache
import unnamed.MeRecommendedAdapter

/**
 * The Me tab: a user info header above a grid of recommended goods, with pull to refresh and
 * paging.
 */
@CacheKey("me")
class BrandMeFragment : RenvoviaBizTabFragment<BrandMeViewModel, FragmentBrandMeBinding>() {

    var recommendedAdapter: MeRecommendedAdapter<MultiItemBean>? = null

    /** Height of the status bar and toolbar that the header content starts below. */
    var scrollOffset = 0

    override fun needCheckDataTimeout(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val listListener = ListSpanListener(this)
        val adapter = MeRecommendedAdapter<MultiItemBean>(ArrayList(), pager, "me")
        adapter.setSpanSizeLookup(listListener)
        adapter.setOnLoadMoreListener(listListener, binding.recyclerView)
        recommendedAdapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(MeScrollListener(binding.recyclerView, this))
        binding.srlLayout.setOnRefreshListener { listListener.onRefresh() }
        binding.toolBar.post {
            scrollOffset = binding.statusBar.height + binding.toolBar.height
        }
        reloadPage()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        lifecycleScope.launch { viewModel.loadStateFlow.collect(BrandMeFlowCollector(this@BrandMeFragment, 0)) }
        lifecycleScope.launch { viewModel.userMainInfoFlow.collect(BrandMeFlowCollector(this@BrandMeFragment, 1)) }
        lifecycleScope.launch { viewModel.recommendListFlow.collect(BrandMeFlowCollector(this@BrandMeFragment, 2)) }
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        reloadPage()
    }

    /** Replaces the user info header with [headerView] built for [info]. */
    fun addInfoHeader(headerView: View, info: UserMainInfoDto) {
        val adapter = recommendedAdapter ?: return
        adapter.setHeaderView(headerView)
    }

    fun refreshViewModel() {
        viewModel.getRecommendData()
    }

    /** Starts over: user info, wish count and the first page of recommendations. */
    fun reloadPage() {
        viewModel.resetRecommend()
        viewModel.loadMyMainInfo()
        viewModel.getWishCount()
        viewModel.getRecommendData()
    }

    fun goToLogin() {
        RouterHelper.navigate(requireContext(), "/login")
    }

    fun showHeaderBars() {
        binding.toolBar.isVisible = true
        binding.statusBar.isVisible = true
    }

    /** Fades the toolbar background in over the first [scrollOffset] pixels of scrolling. */
    fun handleScroll(distance: Int, dy: Int) {
        val alpha = if (scrollOffset <= 0) 1f else (distance.toFloat() / scrollOffset).coerceIn(0f, 1f)
        binding.toolBar.background?.mutate()?.alpha = (alpha * 255).toInt()
        binding.statusBar.background?.mutate()?.alpha = (alpha * 255).toInt()
    }

    /** Opens [path], sending the user through login first when [isNeedLogin] and not logged in. */
    fun openPageOrLogin(event: NbEventBean?, path: String, isNeedLogin: Boolean) {
        if (isNeedLogin && !LoginCache.isLoggedIn()) {
            Router.with(this)
                .host("feature_user")
                .path(CountryVariant.getLoginActivityPathString())
                .requestCodeRandom()
                .forwardForIntentAndResultCodeMatch(RouteResultCallback(this, path), -1)
        } else {
            RouterHelper.navigate(requireContext(), appendUbToken(path))
        }
    }

    fun openLink(event: NbEventBean?, url: String?, needLogin: Boolean) {
        if (url.isNullOrEmpty()) return
        openPageOrLogin(event, url, needLogin)
    }

    companion object {
        /** Adds the signed login token to [url] while logged in. */
        @JvmStatic
        fun appendUbToken(url: String): String {
            if (!LoginCache.isLoggedIn()) return url
            return Uri.parse(url).buildUpon()
                .appendQueryParameter("_ub_token_", LoginCache.createSignature())
                .build().toString()
        }
    }
}
