/*
 * Shows a vertical list of category groups below a search entrance, with an animated page
 * background and preloading of the chosen group's child links. initData sets up the status bar,
 * the search box and the RecyclerView, then shows the loading state. The loading callback
 * registered in setOnClickListener asks the view model for categories. Each emitted list is
 * rebuilt by initAdapter into a new adapter, padded by spacer rows. Group clicks navigate,
 * collapse or expand a group, and they share adapter, lastModel and lastPreloadTime with
 * invokePageAppear, which repeats the preload after five minutes.
 */
package com.renvovia.category

import app.category.CategoryAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.annotation.CacheKey
import category.CategoryUiModel
import androidx.core.graphics.ColorUtils
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.goods.dto.CategoryItemInfo
import app.home.recommend.WordTextSupplier as HotWordsUiModel
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.base.ToolbarLeftOpenable
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.category.databinding.FragmentBrandCategoryBinding
import com.renvovia.category.viewmodel.BrandCategoryViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.prefetch.vessel.VesselPreload
import com.xiaojinzi.component.anno.FragmentAnno
import com.youth.banner.listener.OnPageChangeListener
import group.DiffCallback
import kotlinx.coroutines.launch
import app.lifecycle2.BannerLifecycleOwner
import jp.RouterHelper
import ui.SearchNavigator

@CacheKey("category")
@FragmentAnno("category_fragment")
class BrandCategoryFragment : RenvoviaBizTabFragment<BrandCategoryViewModel, FragmentBrandCategoryBinding>(), ToolbarLeftOpenable {
    /**
     * Null until the first category list arrives, so initData attaches null and initAdapter later
     * swaps in a new adapter for each emission.
     */
    var adapter: CategoryAdapter? = null
    /**
     * Latest value from hotWordFlow, passed to every search launch as the fallback word.
     */
    var defaultHotWord: String? = null
    /**
     * Read only in initData, so openToolbarLeft must run before initData for the back icon to
     * appear.
     */
    private var showLeftIcon = false
    /**
     * Time of the last preload in milliseconds; together with lastModel it limits repeat preloads
     * in invokePageAppear.
     */
    private var lastPreloadTime: Long = 0
    private var lastModel: CategoryUiModel? = null

    override fun needCheckDataTimeout(): Boolean = true

    fun useFragment(): Boolean = false

    private fun addStatusBar() {
        // Makes the status bar transparent, uses statusBar as its placeholder, and then paints
        // that view white so dark icons stay readable.
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(com.renvovia.common.R.color.common_white)
            navigationBarDarkIcon(true)
            init()
        }
        binding.statusBar.setBackgroundColor(Color.WHITE)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        addStatusBar()
        initSearchEntrance()
        if (showLeftIcon) {
            binding.ivToolbarLeft.isVisible = true
            binding.ivToolbarLeft.setOnClickListener {
                activity?.finish()
            }
        }
        // 搜索框埋点
        binding.toolBar.post {
            NBManager.getInstance().trackShow(pager, "CATEGORY:search", "button:search")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        if (binding.recyclerView.itemAnimator != null) {
            // All four durations match ANIMATOR_DURATION, so row changes keep pace with the 300 ms
            // background fade.
            binding.recyclerView.itemAnimator?.changeDuration = ANIMATOR_DURATION
            binding.recyclerView.itemAnimator?.addDuration = ANIMATOR_DURATION
            binding.recyclerView.itemAnimator?.removeDuration = ANIMATOR_DURATION
            binding.recyclerView.itemAnimator?.moveDuration = ANIMATOR_DURATION
        }
        // Starts the timing that initAdapter closes with reportRenderEnd; onLoadRetry then shows
        // the loading state that starts the fetch.
        pager.reportDataStart()
        onLoadRetry()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        lifecycleScope.launch {
            viewModel.categories.collect {
                // Each emission rebuilds the whole adapter, and only then is the content state
                // shown.
                initAdapter(it as List<CategoryUiModel>)
                binding.stateLayout.showContent()
            }
        }
        lifecycleScope.launch {
            viewModel.hotWordFlow.collect {
                defaultHotWord = it
            }
        }
        lifecycleScope.launch {
            viewModel.loadFailedFlow.collect {
                binding.stateLayout.showError()
            }
        }
    }

    private fun initSearchEntrance() {
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (binding.searchEntrance as UucSearchEntranceView<HotWordsUiModel>).let {
                it.setHotWords(
                    listOf(
                        HotWordsUiModel(
                            ShadingWordBean(
                                this@BrandCategoryFragment.getString(com.renvovia.android.infrastructure.i18n.R.string.search_home_searchbox_placeholder_default),
                                null,
                                null,
                                null,
                            ),
                        ),
                    ),
                )
                it.binding.bannerHotWord.addBannerLifecycleObserver(BannerLifecycleOwner(this@BrandCategoryFragment.lifecycle))
                it.initOnClickListeners()
                it.initOnPageChangeListeners()
                it.initCamera()
            }
        }
    }

    private fun UucSearchEntranceView<HotWordsUiModel>.initOnClickListeners() {
        this.setOnClickListener {
            // A tap on the box searches with the word currently on screen, while the listener
            // below passes its own first argument.
            SearchNavigator.openSearch(requireContext(), this.currentHotWord, defaultHotWord, pager)
        }
        this.listener = { isHotWord, _ ->
            SearchNavigator.openSearch(requireContext(), isHotWord, defaultHotWord, pager)
        }
    }

    private fun UucSearchEntranceView<HotWordsUiModel>.initOnPageChangeListeners() {
        this.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Each new banner page reports the same search show event again.
                NBManager.getInstance().trackShow(this@BrandCategoryFragment.pager, "CATEGORY:search", "button:search")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun UucSearchEntranceView<HotWordsUiModel>.initCamera() {
        // 添加相机的曝光
        val tag = this.getCameraView()
        // Camera taps go through BindClickListener with this exposure data; the inner listener
        // sends a separate click event and then opens image search.
        val uccj = "app-4ddf075e"
        val data = NbEventBean(
            extend = mapOf<String, Any?>("elementPosition" to "button:camera", "componentName" to "navBar", "uccj" to uccj)
        )

        val onCameraClick = View.OnClickListener {
            val clickData = NbEventBean(
                eventType = "click",
                extend = mapOf<String, Any?>("elementPosition" to null, "componentName" to null),
                code = "app-dcbf3d00"
            )
            NBManager.getInstance().dispatchEvent(pager, clickData)
            RouterHelper.navigate(requireContext(), "/search/image")
        }

        val converter = ExposeConfig.defaultConverter()
        tag.setOnClickListener(BindClickListener(0, onCameraClick, converter, data, pager))
        androidx.work.b0_2.b(tag, pager, data, converter, null)
    }

    override fun invokePageAppear() {
        super.invokePageAppear()
        // Repeats the preload for the last expanded group only when more than 5 * 60 * 1000 =
        // 300000 ms have passed since the last one.
        if (lastModel != null && (System.currentTimeMillis() - lastPreloadTime) > 5 * 60 * 1000) {
            lastPreloadTime = System.currentTimeMillis()
            VesselPreload.sendPreloadMessage(lastModel!!.getChildren().map { it.jumpUrl.orEmpty() }.filter { it.isNotEmpty() }.toList())
        }
        // Reloads the hot word each time the page appears, so defaultHotWord follows the latest
        // flow value.
        viewModel?.loadHotWord()
    }

    override fun onLoadRetry() {
        recordLoadDataTime()
        binding.stateLayout.showLoading()
    }

    override fun openToolbarLeft() {
        showLeftIcon = true
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        // Showing the loading state triggers this callback, which makes the view model load the
        // categories.
        binding.stateLayout.onLoading {
            viewModel.loadCategoryHomeData()
        }
    }

    fun initAdapter(list: List<CategoryUiModel>) {
        // Uses the state layout's measured height, which is 0 before layout; the padding floor
        // below then applies.
        val height = binding.stateLayout.measuredHeight
        val viewHeight = b_2.h(context, 38)
        val newList = mutableListOf<CategoryUiModel>()
        newList.addAll(list)
        // Centres the groups vertically; for example, with a height of 1000 and 10 rows of 80,
        // (1000 - 800) / 2 = 100, and any result below the floor is raised to the floor.
        val topHeight = ((height - list.size * viewHeight) / 2).coerceAtLeast(b_2.h(context, 22))

        // Spacer rows with -1 and blank fields; copy() gives the bottom spacer its own info object
        // rather than sharing topInfo.
        val topInfo = CategoryItemInfo(null, null, -1, null, "", null, null, null, null)
        val topModel = CategoryUiModel(topInfo)
        // The spacer models carry the computed padding in selectedIndex.
        topModel.selectedIndex = topHeight
        val bottomModel = CategoryUiModel(topInfo.copy())
        bottomModel.selectedIndex = topHeight
        newList.add(0, topModel)
        newList.add(bottomModel)

        // The adapter gets its own ArrayList copy, with one spacer at the head and one at the
        // tail.
        adapter = CategoryAdapter(height, pager, ArrayList<group.ListItem2>(newList))
        adapter?.setOnCategoryClickListener { _, model ->
            val info = model.categoryItemInfo
            // A group with a jumpUrl only navigates and never expands.
            if (!info.jumpUrl.isNullOrEmpty()) {
                RouterHelper.navigate(requireContext(), info.jumpUrl)
                return@setOnCategoryClickListener
            }
            if (model.checked) {
                adapter?.let { groupAdapter ->
                    // 收起该分组
                    val oldItems = groupAdapter.innerList
                    // Unchecks every checked group entry whose obj is the clicked model and
                    // refreshes that row.
                    for (item in groupAdapter.innerList) {
                        if (item.group && item.checked && model === item.obj) {
                            item.checked = false
                            val index = oldItems.indexOf(item)
                            if (index >= 0) {
                                groupAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                    val newItems = groupAdapter.innerList
                    if (oldItems != newItems) {
                        DiffUtil.calculateDiff(DiffCallback(oldItems, newItems), true).dispatchUpdatesTo(groupAdapter)
                    }
                }
                // Collapsing fades the background back to white.
                changeBgColor(Color.WHITE)
            } else {
                adapter?.selectGroup(model)
                val bgColor = info.color?.bgColor
                // A missing colour, or one that fails the check, falls back to white.
                changeBgColor(
                    if (bgColor != null && com.bumptech.glide.d_2.m(bgColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})\$")) {
                        Color.parseColor(bgColor)
                    } else {
                        Color.WHITE
                    },
                )
                // Records the expanded group and the time, so invokePageAppear can repeat this
                // preload later.
                lastModel = model
                lastPreloadTime = System.currentTimeMillis()
                VesselPreload.sendPreloadMessage(model.getChildren().map { it.jumpUrl.orEmpty() }.filter { it.isNotEmpty() }.toList())
                binding.recyclerView.post {
                    // The posted block can run after the fragment is detached, so it stops then.
                    if (!isAdded) return@post
                    val position = adapter!!.items.indexOf(model)
                    val size = model.categoryItemInfo.subCategoryList?.size ?: 0
                    val manager = binding.recyclerView.layoutManager as LinearLayoutManager

                    // 无子分类，或可见范围已包含该分组
                    if (model.categoryItemInfo.subCategoryList == null || manager.findLastCompletelyVisibleItemPosition() >= (position + size)) return@post

                    var maxHeight = model.selectedIndex
                    var lastVisibleIndex = 0 // 最底部可见subindex
                    val spanCount = adapter!!.spanCount
                    // Adds each sub's height to the group's selectedIndex until the next one would
                    // pass spanCount; for example, starting at 100 with heights 50, 50, 50 and a
                    // limit of 220 gives 150, then 200, then stops with lastVisibleIndex 2.
                    run loop@{
                        model.categoryItemInfo.subCategoryList!!.forEach {
                            val itemHeight = if (it.itemHeight > 0) it.itemHeight else b_2.h(context, 29)
                            val tempHeight = maxHeight + itemHeight
                            // 最底部的sub都不可见时，返回最后可见的
                            if (tempHeight > spanCount) {
                                return@loop
                            }
                            maxHeight = tempHeight
                            lastVisibleIndex++
                        }
                    }

                    // If every sub fits and the room left is more than one fallback row, the
                    // offset is negative; otherwise it is positive.
                    val offset = if ((spanCount - b_2.h(context, 29) > maxHeight) && lastVisibleIndex == size) {
                        // 最后一个子分类可显示部分过少，再向上滚一点
                        -b_2.h(context, 18)
                    } else {
                        b_2.h(context, 18)
                    }
                    val smoothScroller = object : LinearSmoothScroller(context) {
                        // Aligns the target row's bottom with the list's bottom, shifted by
                        // offset.
                        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int = boxEnd - viewEnd + offset
                    }.apply {
                        // The target is the last sub that fits, counted from the group row.
                        targetPosition = position + lastVisibleIndex
                    }
                    manager.startSmoothScroll(smoothScroller)
                }
            }
        }
        // Sub-category taps always navigate to their jumpUrl.
        adapter?.setOnSubCategoryClickListener { _, info -> RouterHelper.navigate(requireContext(), info.jumpUrl) }
        // Passes false, so existing views are not recycled first when the new adapter replaces the
        // old one.
        binding.recyclerView.swapAdapter(adapter, false)
        pager.reportRenderEnd()
    }

    private fun changeBgColor(toColor: Int) {
        // Fades from the target colour at alpha 187 of 255 to the target colour itself, slowing
        // down near the end, and paints the root background each frame.
        val animator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ColorUtils.setAlphaComponent(toColor, 187),
            toColor,
        )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = ANIMATOR_DURATION
        animator.addUpdateListener { animation -> binding.root.setBackgroundColor(animation.animatedValue as Int) }
        animator.start()
    }

    companion object {
        /**
         * Shared by the RecyclerView item animator and the background fade.
         */
        const val ANIMATOR_DURATION = 300L
    }
}
