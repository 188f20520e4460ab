/*
 * Binds one home-page module onto a recycled list holder. It first clears whatever the previous
 * binding left behind, then fills four areas in order: a background image, a top cover image or
 * video, a title with action text, and a content area, attaching an exposure event to each of the
 * first four that is shown. The content area takes one of three modes from the module theme: a
 * paged banner when isSwiper, a horizontal list when isSlide, and a non-scrolling grid otherwise.
 * calcItemSize turns the screen width, spacing and theme margins into one item width, and
 * buildItems turns the module's data list into the beans those adapters display. Video views go
 * through the shared playerManager, which is detached from both containers before the chosen mode
 * attaches one again.
 */
package com.renvovia.home.binder

import app.device.EnvManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.camera.core.u0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.appevents.cloudbridge.d_2
import com.google.firebase.b_2
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceGoodsData
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.component.ui.banner.UucRtlRectangleIndicator
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.ClickHandler
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.R
import com.renvovia.home.adapter.HomeResourceBannerAdapter
import com.renvovia.home.adapter.HomeResourceListAdapter
import com.renvovia.home.databinding.ItemHomeModuleUniversalBinding
import com.renvovia.home.util.HomeViewUtil
import com.youth.banner.config.IndicatorConfig
import app.image.ImageLoadUtils
import app.decoration.GridCenteredItemDecoration
import app.decoration.LinearSpacingDecoration
import com.renvovia.basemodule.multiLayout.RecommendGoodsItemConverter
import kotlin.math.ceil
import kotlin.math.roundToInt
import itembinder.BaseItemBinder
import video.VideoPlayerManager
import app.goods.MultiItemBean
import app.lifecycle2.BannerLifecycleOwner
import util.DensityUtils
import app.home.HomeModuleCardItem
import app.home.HomeModuleImageItem
import app.home.HomeMultiTypeBean
import app.home.HomeNullBean
import app.home.RatioItem
import tracking.EventTracker

/**
 * The constructor values are handed on unchanged to the nested adapters on every bind;
 * recyclerPool is shared by every inner list this binder sets up, and recyclerView is the outer
 * list rather than the module's own list.
 */
class ItemBinderHomeModuleUniversal(
    val context: Context,
    val pager: Pager,
    val lifecycleOwner: LifecycleOwner,
    val recyclerView: ParentNestedRecyclerView,
    val recyclerPool: RecyclerView.RecycledViewPool,
    val playerManager: VideoPlayerManager,
    val homeContext: HomeContext,
) : BaseItemBinder<HomeMultiTypeBean>() {

    /**
     * View type 1 is the key under which the multi-type list routes items to this binder.
     */
    override fun viewType(): Int = 1

    @LayoutRes
    override fun layout(): Int = R.layout.item_home_module_universal

    /**
     * Every area is reset or overwritten on each call because holders are recycled; skipping a
     * reset would leave the previous module's image, ratio, player or decorations on screen.
     */
    override fun convert(holder: BaseViewHolder, homeMultiTypeBean: HomeMultiTypeBean, position: Int) {
        val binding = ItemHomeModuleUniversalBinding.bind(holder.itemView)
        // A null payload skips all content binding, but applyMargin and recordRecentModule still
        // run and receive null.
        val module = homeMultiTypeBean.payload as HomeModule?
        HomeViewUtil.applyMargin(binding.moduleContainer, module?.theme?.extend?.margin)
        HomeViewUtil.recordRecentModule(module)
        // The background image and its dimension ratio are cleared before the null checks, so a
        // module with no background shows none.
        module?.also { mod ->

            // 1. Background
            binding.moduleBackground.setImageDrawable(null)
            (binding.moduleBackground.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = null
            mod.displayBackground?.also { bg ->
                val material = bg.material
                // When displayBackground or its material is null, the view stays cleared from the
                // reset above.
                if (material != null) {
                    // The ratio string is built straight from the material size, so a 750 by 300
                    // material yields "750:300" for the ConstraintLayout ratio.
                    val ratio = "${material.width}:${material.height}"
                    (binding.moduleBackground.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
                    // The same map object is attached to the exposure event and passed to the
                    // image dispatcher below. dataFrom is "cache" only for cached modules and null
                    // otherwise, and imgLoadedTime starts at "0".
                    val extra = mutableMapOf(
                        "link" to material.jumpUrl,
                        "url" to material.url,
                        "resourceId" to material.resourceId,
                        "setId" to mod.setId,
                        "itemTrack" to mod.displayBackground!!.itemTrack,
                        "duration" to mod.displayBackground!!.duration.toString(),
                        "type" to mod.displayBackground!!.pinType,
                        "moduleIndex" to position.toString(),
                        "dataFrom" to if (mod.fromCache) "cache" else null,
                        "imgLoadedTime" to "0"
                    )
                    // The event label depends on isVideo, so video and image backgrounds report
                    // separately.
                    val event = EventTracker.buildEvent(
                        4,
                        if (material.isVideo) "background:video" else "background:img",
                        "scene:list",
                        null
                    )
                    event.sceneId = mod.id
                    event.sceneType = mod.type
                    event.code = "app-5bb61bb7"
                    event.extend = extra
                    val exposeEvent = ExposeEvent(event, null)
                    // Exposure and click are bound together here; the click handler receives the
                    // module and the material, whose jumpUrl is also recorded in extra.
                    EventTracker.bindExposeAndClick(
                        binding.moduleBackground,
                        pager,
                        exposeEvent,
                        ClickHandler(mod, 1, this, material),
                        homeContext.exposeCallback
                    )
                    val url = material.url
                    // The dispatcher is stored as the view tag and is also the target passed to
                    // loadThumbnail, so the load and the view share one object.
                    val dispatcher = TaggedDispatcher(14, binding, extra)
                    binding.moduleBackground.tag = dispatcher
                    ImageLoadUtils.loadThumbnail(url, dispatcher)
                }
            }

            // 2. Cover Video / Image
            mod.displayBanner?.also { banner ->
                val material = banner.material

                // 停止并解绑旧的播放器，先显示封面
                binding.topVideo.visibility = View.VISIBLE
                // A recycled holder may still carry a player from an earlier binding, so it is
                // stopped and unset, and the cover is shown in place of the player view until
                // playback starts again.
                val topVideoView = binding.topVideo.playerView
                val currentPlayer = topVideoView.player
                if (currentPlayer != null) {
                    currentPlayer.stop()
                }
                topVideoView.player = null
                binding.topVideo.coverView.visibility = View.VISIBLE
                binding.topVideo.playerView.visibility = View.INVISIBLE

                // The view is unregistered from the manager here and registered again at the end
                // of this block only for video material, so image banners stay unregistered.
                playerManager.removeVideo(binding.topVideo)
                (binding.topVideo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "${material.width}:${material.height}"
                // A layout pass is requested because the ratio changed on an already attached
                // view.
                binding.topVideo.requestLayout()

                // Built like the background map, but itemTrack, duration and type come from the
                // banner itself.
                val extra = mutableMapOf(
                    "link" to material.jumpUrl,
                    "url" to material.url,
                    "resourceId" to material.resourceId,
                    "setId" to mod.setId,
                    "itemTrack" to banner.itemTrack,
                    "duration" to banner.duration.toString(),
                    "type" to banner.pinType,
                    "moduleIndex" to position.toString(),
                    "dataFrom" to if (mod.fromCache) "cache" else null,
                    "imgLoadedTime" to "0"
                )

                val event = EventTracker.buildEvent(
                    4,
                    if (material.isVideo) "banner:video" else "banner:img",
                    "scene:list",
                    null
                )
                event.sceneId = mod.id
                event.sceneType = mod.type
                // The event code is chosen by isVideo, so video and image banners report under
                // different codes.
                event.code = if (material.isVideo) "app-693711b5" else "app-2539d26f"
                event.extend = extra
                val exposeEvent = ExposeEvent(event, null)
                EventTracker.bindExposeAndClick(
                    binding.topVideo,
                    pager,
                    exposeEvent,
                    BindClickListener(
                        1,
                        banner,
                        this,
                        material,
                        mod
                    ),
                    homeContext.exposeCallback
                )

                // 视频取封面图，图片取原图
                val imgUrl = if (material.isVideo) material.videoCover else material.url
                // The image-start report is sent only when there is a URL, so a video without a
                // cover reports nothing.
                imgUrl?.let {
                    pager.reportImageStart(2, it)
                }

                // The u0_2 object is both the cover view's tag and the load target, mirroring the
                // dispatcher use for the background.
                val coverHolder = u0_2(binding, extra, imgUrl, this, mod, 6)
                binding.topVideo.coverImageView.tag = coverHolder
                imgUrl?.let {
                    ImageLoadUtils.loadThumbnail(it, coverHolder)
                }

                // 视频资源交给播放管理器
                if (material.isVideo) {
                    // Video banners are registered with the material URL, not with the cover URL
                    // used for the thumbnail.
                    playerManager.addVideo(binding.topVideo, material.url)
                }
            } ?: binding.topVideo.run {
                visibility = View.GONE
            }

            // 4. Title
            mod.extend?.title?.also { title ->
                if (!title.text.isNullOrEmpty()) {
                    // Margin, alignment and text size come from the theme, with 26f passed as the
                    // size fallback.
                    binding.topTitle.run {
                        HomeViewUtil.applyMargin(this, mod.theme?.extend?.titleMargin)
                        HomeViewUtil.applyAlign(this, mod.theme?.align?.title)
                        HomeViewUtil.applyTextSize(this, mod.theme?.textSize?.title, 26f)
                        // The bold flag and style are applied only when EnvManager.isSavana() is
                        // true; nothing here resets them otherwise.
                        if (EnvManager.isSavana()) {
                            needBold = true
                            d_2.P(this, com.renvovia.theme.R.style.thm_text_semi_bold)
                        }
                        visibility = View.VISIBLE
                        text = title.text
                        // A missing or non-positive left margin gives 12dp of padding on both
                        // start and end, while a margin of, for example, 8 gives zero padding.
                        val left = mod.theme?.extend?.margin?.left ?: 0
                        val padding = if (left <= 0) {
                            DensityUtils.dp2px(this@ItemBinderHomeModuleUniversal.context, 12f)
                        } else {
                            0
                        }
                        setPaddingRelative(padding, 0, padding, 0)
                    }
                    // The title event records the jump link and the displayed text together with
                    // the module index.
                    val event = EventTracker.createEvent("label", "scene:list", "app-59ead0bf")
                    event.sceneType = mod.type
                    event.sceneId = mod.id
                    event.extend = mapOf(
                        "link" to title.jumpUrl,
                        "title" to title.text,
                        "moduleIndex" to position.toString(),
                        "dataFrom" to if (mod.fromCache) "cache" else null
                    )
                    val exposeEvent = ExposeEvent(event, null)
                    // The title uses bindExpose with a JumpClickListener of index 0, while the
                    // action text below uses index 1.
                    EventTracker.bindExpose(
                        binding.topTitle,
                        pager,
                        exposeEvent,
                        JumpClickListener(
                            this,
                            title,
                            mod,
                            0
                        )
                    )
                } else {
                    binding.topTitle.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                }
            } ?: run {
                // A missing title block hides both the title and the action text; the action block
                // below then sets the action visibility again.
                binding.topTitle.visibility = View.GONE
                binding.actionText.visibility = View.GONE
            }

            // 5. Action
            mod.extend?.action?.also { action ->
                if (!action.text.isNullOrEmpty()) {
                    // This mirrors the title padding but checks the right margin: a right margin
                    // of 0 or less gives 12dp on both sides.
                    binding.actionText.run {
                        visibility = View.VISIBLE
                        text = action.text
                        val right = mod.theme?.extend?.margin?.right ?: 0
                        val padding = if (right <= 0) {
                            DensityUtils.dp2px(this@ItemBinderHomeModuleUniversal.context, 12f)
                        } else {
                            0
                        }
                        setPaddingRelative(padding, 0, padding, 0)
                    }
                    // The event code and label differ from the title's, and the extend map omits
                    // the text.
                    val event = EventTracker.createEvent("btn:viewMore", "scene:list", "app-025d38ec")
                    event.sceneType = mod.type
                    event.sceneId = mod.id
                    event.extend = mapOf(
                        "link" to action.jumpUrl,
                        "moduleIndex" to position.toString(),
                        "dataFrom" to if (mod.fromCache) "cache" else null
                    )
                    val exposeEvent = ExposeEvent(event, null)
                    EventTracker.bindExpose(
                        binding.actionText,
                        pager,
                        exposeEvent,
                        JumpClickListener(
                            this,
                            action,
                            mod,
                            1
                        )
                    )
                } else {
                    binding.actionText.visibility = View.GONE
                }
            } ?: run {
                binding.actionText.visibility = View.GONE
            }

            // 6. Layout
            binding.recyclerView.visibility = View.GONE
            // Both containers start hidden so that only the mode picked below becomes visible, and
            // a null or empty data list leaves both hidden.
            binding.bannerLayout.visibility = View.GONE
            // 先解除列表与 Banner 内部列表的播放绑定
            playerManager.detach(binding.recyclerView)
            playerManager.detach(binding.bannerLayout.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            // buildItems dereferences displayDataList with !!, so it is called only inside this
            // non-null, non-empty branch.
            mod.displayDataList?.also { list ->
                if (list.isNotEmpty()) {
                    binding.recyclerView.run {
                        // The shared pool lets inner lists of different modules reuse item views.
                        setRecycledViewPool(recyclerPool)
                        isNestedScrollingEnabled = false
                        setHasFixedSize(true)
                        (layoutParams as ViewGroup.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // addItemDecoration appends, so decorations from the previous binding are
                        // removed first; without this, spacing would grow on every rebind.
                        while (itemDecorationCount > 0) {
                            removeItemDecorationAt(0)
                        }
                    }

                    // Apply global layout margin to both containers
                    HomeViewUtil.applyMargin(binding.recyclerView, mod.theme?.extend?.layoutMargin)
                    HomeViewUtil.applyMargin(binding.bannerLayout, mod.theme?.extend?.layoutMargin)

                    // Apply global layout padding to both containers
                    HomeViewUtil.applyPadding(binding.recyclerView, mod.theme?.extend?.layoutPadding)
                    HomeViewUtil.applyPadding(binding.bannerLayout, mod.theme?.extend?.layoutPadding)

                    // White background when any layout padding is non-zero, transparent otherwise
                    val layoutPadding = mod.theme?.extend?.layoutPadding
                    // A null layoutPadding is treated like all-zero padding and clears both
                    // backgrounds.
                    if (layoutPadding != null) {
                        if (layoutPadding.left == 0 && layoutPadding.right == 0 && layoutPadding.top == 0 && layoutPadding.bottom == 0) {
                            binding.recyclerView.background = null
                            binding.bannerLayout.background = null
                        } else {
                            binding.recyclerView.setBackgroundColor(Color.WHITE)
                            binding.bannerLayout.setBackgroundColor(Color.WHITE)
                        }
                    } else {
                        binding.recyclerView.background = null
                        binding.bannerLayout.background = null
                    }

                    // Falls back to 1 when columns is missing (the !! throws) or when its toInt
                    // call fails; runCatching catches both.
                    val column = runCatching { mod.theme?.layout?.columns?.toInt()!! }.getOrDefault(1)

                    // isSwiper wins over isSlide, and a missing layout counts as false for both,
                    // which picks the grid.
                    when (mod.theme?.layout?.isSwiper == true) {
                        true -> {
                            binding.bannerLayout.visibility = View.VISIBLE
                            playerManager.attach(binding.bannerLayout.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
                            (binding.bannerLayout.viewPager2.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)?.isNestedScrollingEnabled = false
                            binding.bannerLayout.addBannerLifecycleObserver(BannerLifecycleOwner(lifecycleOwner.lifecycle))
                            binding.bannerLayout.setIntercept(false)

                            // One column uses no gap, and any other count uses 4 passed through
                            // b_2.h; the start spacing is 0 in this mode.
                            val horizontalSpaceBanner = if (column == 1) 0 else 4
                            val spacingBanner = b_2.h(context, horizontalSpaceBanner)
                            val size = calcItemSize(
                                totalWidth = b_2.l(),
                                column = column.toFloat(),
                                itemSpacing = spacingBanner,
                                startSpacing = 0,
                                module = mod
                            )

                            // The grid's padding step is not applied here, so the last banner page
                            // can hold fewer items.
                            val bannerData = buildItems(mod, column)

                            // chunked(column) makes each banner page one row: 7 items in 3 columns
                            // give pages of 3, 3 and 1.
                            binding.bannerLayout.adapter = HomeResourceBannerAdapter(
                                context = context,
                                pager = pager,
                                lifecycleOwner = lifecycleOwner,
                                recyclerView = this@ItemBinderHomeModuleUniversal.recyclerView,
                                recyclerPool = recyclerPool,
                                playerManager = playerManager,
                                homeModule = mod,
                                homeContext = homeContext,
                                position = position,
                                spanCount = column,
                                spacing = horizontalSpaceBanner,
                                itemWidth = size,
                                dataList = bannerData.chunked(column),
                            )
                            binding.bannerLayout.setIndicator(UucRtlRectangleIndicator(context, null))
                            binding.bannerLayout.setIndicatorNormalColor(Color.argb(128, 255, 255, 255))
                            binding.bannerLayout.setIndicatorSelectedColor(Color.WHITE)
                            binding.bannerLayout.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, b_2.h(context, 12)))
                            binding.bannerLayout.setIndicatorSpace(b_2.h(context, 6))
                            binding.bannerLayout.setIndicatorRadius(b_2.g(context, 2f))
                            binding.bannerLayout.setIndicatorHeight(b_2.h(mContext, 2))
                            binding.bannerLayout.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                            val indicatorWidthNormal = b_2.h(context, 24)
                            // The first width argument is half of the second, both derived from 24
                            // through b_2.h.
                            val indicatorWidthSelected = indicatorWidthNormal / 2
                            binding.bannerLayout.setIndicatorWidth(indicatorWidthSelected, indicatorWidthNormal)
                        }
                        else -> {
                            when (mod.theme?.layout?.isSlide == true) {
                                true -> {
                                    binding.recyclerView.visibility = View.VISIBLE
                                    playerManager.attach(binding.recyclerView)
                                    // columns 可为小数，放大 10 倍后取整
                                    val slideVisibleCount = runCatching {
                                        // A columns value of 2.5 becomes 25, so fractional counts
                                        // survive as integers; a missing value gives 40, which
                                        // means 4 visible columns.
                                        mod.theme?.layout?.columns?.let { (it.toFloat() * 10f).toInt() }!!
                                    }.getOrDefault(10 * 4)
                                    // Spacing defaults apply when the theme leaves them out: 4
                                    // between items, and 0 at the start and at the end.
                                    val horizontalSpace = mod.theme?.extend?.layoutSpace?.horizontalSpace ?: 4
                                    val startSpace = mod.theme?.extend?.layoutSpace?.startSpace ?: 0
                                    val endSpace = mod.theme?.extend?.layoutSpace?.endSpace ?: 0
                                    // Dividing by 10f restores the fraction, so 25 gives 2.5
                                    // visible columns for the width calculation.
                                    val visibleColumns = slideVisibleCount / 10f
                                    val spacingSlide = b_2.h(context, horizontalSpace)
                                    val startSpacingSlide = b_2.h(context, startSpace)

                                    // The start spacing is deducted here, but the end spacing only
                                    // goes into the decoration.
                                    val size = calcItemSize(
                                        totalWidth = b_2.l(),
                                        column = visibleColumns,
                                        itemSpacing = spacingSlide,
                                        startSpacing = startSpacingSlide,
                                        module = mod
                                    )
                                    binding.recyclerView.layoutManager = LinearLayoutManager(
                                        context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    // The decoration takes the raw horizontalSpace value, while
                                    // the start and end spacing are passed through b_2.h first.
                                    binding.recyclerView.addItemDecoration(LinearSpacingDecoration(context, horizontalSpace, true).apply {
                                        setStartSpacing(b_2.h(context, startSpace))
                                        setEndSpacing(b_2.h(context, endSpace))
                                    })
                                    // Integer division drops the fraction: 25 / 10 gives 2, so
                                    // buildItems uses 12 / 2 = 6.
                                    val data = buildItems(
                                        mod,
                                        slideVisibleCount / 10
                                    )

                                    // Inject view-more card if needed
                                    if (mod.theme?.layout?.hasMore == true) {
                                        // The view-more card copies the first item's width:height
                                        // only when that item is an image resource, and uses "3:4"
                                        // otherwise.
                                        val firstRatio = if (mod.displayDataList.isNullOrEmpty()) "3:4" else {
                                            val first = mod.displayDataList!![0]
                                            if (first is ResourceImageData) "${first.material.width}:${first.material.height}"
                                            else "3:4"
                                        }
                                        data.add(RatioItem(firstRatio, mod))
                                    }

                                    // roundToInt rounds 2.5 up to 3, so the span count can differ
                                    // from the whole number passed to buildItems.
                                    binding.recyclerView.swapAdapter(
                                        HomeResourceListAdapter(
                                            context = context,
                                            pager = pager,
                                            lifecycleOwner = lifecycleOwner,
                                            recyclerView = this@ItemBinderHomeModuleUniversal.recyclerView,
                                            itemRecyclerview = binding.recyclerView,
                                            itemWidth = size,
                                            spanCount = visibleColumns.roundToInt(),
                                            playerManager = playerManager,
                                            homeModule = mod,
                                            homeContext = homeContext,
                                            position = position,
                                            data = data
                                        ),
                                        false
                                    )
                                }
                                else -> {
                                    binding.recyclerView.visibility = View.VISIBLE
                                    playerManager.attach(binding.recyclerView)
                                    // The grid's own defaults are 3 horizontal and 18 vertical
                                    // when layoutSpace omits them.
                                    val horizontalSpace = mod.theme?.extend?.layoutSpace?.horizontalSpace ?: 3
                                    val verticalSpace = mod.theme?.extend?.layoutSpace?.verticalSpace ?: 18
                                    val spacingGrid = b_2.h(context, horizontalSpace)

                                    val size = calcItemSize(
                                        totalWidth = b_2.l(),
                                        column = column.toFloat(),
                                        itemSpacing = spacingGrid,
                                        startSpacing = 0,
                                        module = mod
                                    )
                                    // Vertical scrolling is disabled so the wrap-content grid lays
                                    // out every row inside the outer list.
                                    binding.recyclerView.layoutManager = object : GridLayoutManager(context, column) {
                                        override fun canScrollVertically(): Boolean = false
                                    }
                                    binding.recyclerView.addItemDecoration(
                                        GridCenteredItemDecoration(
                                            DensityUtils.dp2px(context, horizontalSpace.toFloat()),
                                            DensityUtils.dp2px(context, verticalSpace.toFloat()),
                                        )
                                    )
                                    val data = buildItems(
                                        mod,
                                        column
                                    )
                                    // 网格对齐补齐
                                    val remainder = data.size % column
                                    // With 7 items and 3 columns the remainder is 1, so 2
                                    // HomeNullBean cells are added to reach 9.
                                    if (remainder > 0) {
                                        val gap = column - remainder
                                        for (g in 0 until gap) {
                                            data.add(HomeNullBean())
                                        }
                                    }
                                    binding.recyclerView.swapAdapter(
                                        HomeResourceListAdapter(
                                            context = context,
                                            pager = pager,
                                            lifecycleOwner = lifecycleOwner,
                                            recyclerView = this@ItemBinderHomeModuleUniversal.recyclerView,
                                            itemRecyclerview = binding.recyclerView,
                                            itemWidth = size,
                                            spanCount = column,
                                            playerManager = playerManager,
                                            homeModule = mod,
                                            homeContext = homeContext,
                                            position = position,
                                            data = data
                                        ),
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The width left after spacing and theme insets is split across the columns and rounded up, so
     * items can overshoot the total by less than one unit each.
     */
    fun calcItemSize(
        totalWidth: Int,
        column: Float,
        itemSpacing: Int,
        startSpacing: Int,
        module: HomeModule
    ): Int {
        // column is a Float, so size is a Float: a totalWidth of 1080, 2.5 columns and a spacing
        // of 12 give 1080 - 1.5 * 12 - 0 = 1062.
        var size = totalWidth - (column - 1) * itemSpacing - startSpacing
        // 扣除 layoutPadding
        size -= b_2.h(context, module.theme?.extend?.layoutPadding?.h ?: 0)
        // 扣除 module margin
        size -= b_2.h(context, module.theme?.extend?.margin?.h ?: 0)
        // 扣除 layoutMargin
        size -= b_2.h(context, module.theme?.extend?.layoutMargin?.h ?: 0)
        // 按列数均分并向上取整
        return ceil(size / column).toInt()
    }

    /**
     * buildItems is static, so it needs only a module and a column count and uses none of the
     * binder's fields.
     */
    companion object {

        /**
         * layoutColumns must not be zero, because it divides 12 for every image item.
         */
        @JvmStatic
        fun buildItems(
            module: HomeModule,
            layoutColumns: Int
        ): ArrayList<MultiItemBean> {

            val homeModuleBinder = HomeModuleBinder(module)

            // Each entry is mapped by its runtime type, and entries of any other type become null
            // and are removed by filterNotNull.
            val items = module.displayDataList!!.mapIndexed { i, item ->
                when (item) {
                    is ResourceImageData -> {
                        if (item.material.isVideo) {
                            // Image and video items get 12 / layoutColumns as an integer, so 3
                            // columns give 4 and 5 columns give 2.
                            HomeModuleCardItem(module, item, 12 / layoutColumns)
                        } else {
                            HomeModuleImageItem(module, item, 12 / layoutColumns)
                        }
                    }
                    is ResourceGoodsData -> {
                        // i is the index in the unfiltered list, so a goods item keeps its
                        // original position even when earlier entries were dropped.
                        RecommendGoodsItemConverter.toHomeItem(null, item, i, false, false, homeModuleBinder)
                    }
                    else -> null
                }
            }.filterNotNull()

            // A mutable ArrayList is returned because callers append view-more cards or null
            // padding cells to it.
            return ArrayList<MultiItemBean>(items)
        }
    }
}
