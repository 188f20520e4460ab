package com.renvovia.me

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.annotation.CacheKey
import app.goods.MultiItemBean
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.library.bean.NbEventBean
import com.renvovia.me.R
import com.google.firebase.b_2
import com.xiaojinzi.component.impl.Router
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.me.databinding.FragmentBrandMeBinding
import com.renvovia.me.databinding.MeAssertInfoRowBeanLayoutBinding
import com.renvovia.me.databinding.MeMenuInfoItemLayoutBinding
import com.renvovia.me.databinding.MeSubMenuLayoutBinding
import com.renvovia.me.databinding.MeUserInfoLayoutBinding
import com.xiaojinzi.component.anno.FragmentAnno
import app.image2.MultiDelegate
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
@FragmentAnno("brand_me_fragment")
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
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 12)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(MeScrollListener(binding.recyclerView, this))
        binding.srlLayout.setOnRefreshListener { listListener.onRefresh() }
        // The toolbar's scan entry at its start, the wish list beside its end icon.
        binding.toolBar.setLeftIcon(R.drawable.ui_component_icon_camera)
        binding.toolBar.leftIcon.scaleType = ImageView.ScaleType.CENTER
        binding.toolBar.setLeftClickListener(MeOnClickListener(this, 1))
        val wish = ImageView(requireContext())
        wish.setImageResource(R.drawable.thm_feeds_wish_btn_normal)
        wish.scaleType = ImageView.ScaleType.CENTER
        wish.setOnClickListener(MeOnClickListener(this, 2))
        binding.toolBar.addContentView(wish, ViewGroup.LayoutParams(b_2.h(requireContext(), 40), b_2.h(requireContext(), 40)))
        binding.toolBar.post {
            scrollOffset = binding.statusBar.height + binding.toolBar.height
            // A header built from me info that came before the bars were laid out starts below them too.
            recommendedAdapter?.headerLayout?.getChildAt(0)?.setPaddingRelative(0, scrollOffset, 0, 0)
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

    /**
     * Replaces the user info header with [headerView] built for [info]: the signed-in user's name
     * and level (or the way to log in), the assets two to a row, then the orders' states and each
     * menu as a titled list of entries.
     */
    fun addInfoHeader(headerView: View, info: UserMainInfoDto) {
        val adapter = recommendedAdapter ?: return
        val header = headerView as ViewGroup
        val inflater = LayoutInflater.from(header.context)
        val user = MeUserInfoLayoutBinding.inflate(inflater, header, true)
        val userInfo = info.userInfo
        val loggedIn = LoginCache.isLoggedIn() && userInfo != null
        user.llLoginStatus.isVisible = loggedIn
        user.ivLoginAvatar.isVisible = loggedIn
        user.llUnLoginStatus.isVisible = !loggedIn
        user.ivUnloginAvatar.isVisible = !loggedIn
        user.levelInfoView.isVisible = loggedIn
        if (userInfo != null && loggedIn) {
            user.tvNickName.text = userInfo.nickName
            user.tvNickNameText.text = userInfo.email ?: userInfo.phone
            user.levelInfoView.setMemberInfoData(userInfo)
            user.llLoginArea.setOnClickListener(VipClickListener(userInfo, this, 2))
        } else {
            user.llLoginArea.setOnClickListener(MeOnClickListener(this, 0))
            user.ivUnloginAvatar.setOnClickListener(MeOnClickListener(this, 3))
            user.llUnLoginStatus.setOnClickListener(MeOnClickListener(this, 4))
        }
        info.assetInfoList.orEmpty().chunked(2).forEach { pair ->
            val row = MeAssertInfoRowBeanLayoutBinding.inflate(inflater, header, true)
            listOf(row.leftInclude, row.rightInclude).forEachIndexed { i, cell ->
                val asset = pair.getOrNull(i)
                cell.root.visibility = if (asset == null) View.INVISIBLE else View.VISIBLE
                if (asset != null) {
                    cell.tvTitle.text = asset.title
                    cell.tvValue.text = asset.value
                    MultiDelegate.getInstance().loadImageInto(cell.igAssertLogo, asset.icon)
                    cell.root.setOnClickListener(SwitchClickListener(14, asset, this))
                }
            }
        }
        info.orderInfo?.let { order ->
            addMenu(header, order.title, order.orderStatusList.orEmpty().map { MeEntry(it.title, it.value, it.url, it.needLogin) })
        }
        info.menuInfoList.orEmpty().forEach { menu ->
            addMenu(header, menu.title, menu.subMenuList.orEmpty().map { MeEntry(it.title, null, it.url, it.needLogin) })
        }
        // A header put above recommendations already shown stays in sight when the list is at its top.
        val atTop = !binding.recyclerView.canScrollVertically(-1)
        adapter.setHeaderView(headerView)
        if (atTop) binding.recyclerView.scrollToPosition(0)
    }

    /** An entry of a menu: its title, a count shown beside it when above 0, and where it leads. */
    class MeEntry(val title: String?, val count: String?, val url: String?, val needLogin: Boolean?)

    private fun addMenu(header: ViewGroup, title: String?, entries: List<MeEntry>) {
        val inflater = LayoutInflater.from(header.context)
        val menu = MeMenuInfoItemLayoutBinding.inflate(inflater, header, true)
        menu.tvMenuTitle.text = title
        for (entry in entries) {
            val row = MeSubMenuLayoutBinding.inflate(inflater, menu.llSubItems, true)
            row.tvTitle.text = entry.title
            val count = entry.count?.toIntOrNull() ?: 0
            row.tvRedPoint.isVisible = count > 0
            row.tvRedPoint.text = count.toString()
            row.root.setOnClickListener { openLink(null, entry.url, entry.needLogin == true) }
        }
    }

    fun refreshViewModel() {
        viewModel.getRecommendData()
    }

    /** Starts over: user info, wish count and the first page of recommendations, in place of those shown. */
    fun reloadPage() {
        viewModel.resetRecommend()
        recommendedAdapter?.setNewData(null)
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
