package com.renvovia.details.zoom.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.appupdate.c_2
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.ActionCallback
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemImageView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemTextView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.android.library.bee.NBManager as NBProvider
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.common.R
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.databinding.DetailsMainZoomImageNewBinding
import com.renvovia.details.upgrade.fragment.DetailsPagerTimeListener
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.library.bean.NbEventBean
import com.renvovia.zoomimage.SmoothZoomImageView
import com.xiaojinzi.component.anno.RouterAnno
import app.context.AppUtils
import app.device.EnvManager
import details.DetailImageAdapter
import kotlin.jvm.internal.Ref
import app.annotation.CacheKey
import albedor.EventTracker
import tracking.EventTracker as ViewTracker
import viewmodel.CategoryListViewModel
import zoom.ZoomActivityTask
import zoom.ZoomPageChangeListener

@CacheKey("details/imageDetail")
@RouterAnno(
    host = "feature_details",
    path = "goods_zoom_image_new"
)
/**
 * Full-screen pager of goods images with zoom. handleIntent reads the image list, SKU item, start
 * position and thumbnail rect from the intent and builds per-colour index ranges. initData then
 * sets up the banner, its indicator and the enter transition. onResume adds the SKU chips once.
 * Page views are wired in setupZoomView, and back presses run the exit through dismissZoom.
 */
class GoodsImageZoomActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, DetailsMainZoomImageNewBinding>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Images from the intent; a trailing picType 11 entry is dropped in handleIntent. If this is
     * null, initData finishes the activity.
     */
    var images: MutableList<DetailsGoodsImage>? = null
    var goodsId = 0
    var skuItem: SkuItemBean? = null
    var colorImages: List<DetailsGoodsImage>? = null
    /**
     * Index into images of the page in view, defaulting to 0. getCurrentZoomView builds the page
     * tag from it, so it must match the banner's current item.
     */
    var position = 0
    /**
     * Guards the chip row so it is built on the first qualifying onResume only, not on every
     * resume.
     */
    var skuShown = false
    var initialized = false
    var thumbRect: Rect? = null
    /**
     * Becomes true on the first dismissZoom and never resets, so later back presses do nothing.
     */
    var fullscreen = false
    var bannerAdapter: DetailImageAdapter? = null
    var pageChangeCallback: ZoomPageChangeListener? = null
    var trackEvent: NbEventBean? = null
    /**
     * Maps a colorId to a half-open (first, second) index range in images. For example, (3, 7)
     * covers images 3 to 6, and subList(3, 7) gives four items.
     */
    val colorRanges = SparseArray<Pair<Int, Int>>()
    /**
     * Stays -1 until bannerItemSpacingListener first runs.
     */
    var colorId = -1

    /**
     * Recomputes the indicator for the colour group of image. When isVideo is true it also jumps
     * the banner to spacing without animation. Example: the range is (3, 7) and the image sits at
     * index 5. Then colorImages holds four items, and the indicator gets onPageChanged(4, 2).
     */
    fun bannerItemSpacingListener(spacing: Int, image: DetailsGoodsImage, isVideo: Boolean) {
        colorId = image.colorId
        if (isVideo) {
            binding.zoomImageBanner.setCurrentItem(spacing, false)
        }
        val range = colorRanges.get(colorId)
        // This is a subList view of images, so colorImages indexes count from the start of the
        // colour group, not from the start of images.
        colorImages = images!!.subList(range.first, range.second)
        var videoIndex = -1
        var picIndex = -1
        // Records the in-group index of a picType 4 and a picType 7 entry. When several match, the
        // last one wins, and -1 means none.
        for ((index, colorImage) in colorImages!!.withIndex()) {
            when (colorImage.picType) {
                4 -> videoIndex = index
                7 -> picIndex = index
            }
        }
        binding.zoomImageIndicator.videoIndex = videoIndex
        binding.zoomImageIndicator.picIndex = picIndex
        // indexOf compares by equality, so with equal duplicates the first match is used.
        binding.zoomImageIndicator.onPageChanged(range.second - range.first, colorImages!!.indexOf(image))
    }

    /**
     * Returns null when binding is null or when no child carries the tag, for example when that
     * page has not been laid out. The banner's first child is cast to RecyclerView to search its
     * item views.
     */
    fun getCurrentZoomView(): SmoothZoomImageView? {
        val currentBinding = binding ?: return null
        val recyclerView = currentBinding.zoomImageBanner.getChildAt(0) as RecyclerView
        val key = "image_detail_banner_${position}"
        return recyclerView.findViewWithTag(key)
    }

    /**
     * Wires one page's zoom view and rotates the show tracking. The open trackEvent gets its end
     * time and is dispatched, then a new one starts for the image at position. Nothing is done for
     * a null view or a finishing or destroyed activity.
     */
    fun setupZoomView(view: SmoothZoomImageView?) {
        view ?: return
        if (isFinishing || isDestroyed) return
        view.setThumbRect(thumbRect)
        view.setOnPhotoTapListener(TaggedDispatcher(27, view, this))
        view.setTransformOutListener { finish() }
        // The bounds check keeps an out-of-range position from throwing. In that case the tracking
        // steps are skipped, but the scale listener is still set.
        if (position in images!!.indices) {
            val image = images!![position]
            // currentIndex is the index within the colour group. It is 0 when colorImages is null
            // and -1 when the image is not in the group.
            val currentIndex = colorImages?.indexOf(image) ?: 0
            EventTracker.trackShow("GOODS:imageDetail", "image:$goodsId:${image.picId}:${image.picType}:${image.colorId}:$currentIndex")
            trackEvent?.let {
                it.endTimestamp = System.currentTimeMillis()
                NBProvider.getInstance().dispatchEvent(pager, it)
            }
            trackEvent = NbEventBean(
                "show",
                System.currentTimeMillis(),
                goodsId = image.goodsId.toString(),
                bizId = image.picId.toString(),
                extend = mapOf<String, Any?>("bizType" to "image", "pageEn" to "goods:imageDetail", "pageIndex" to currentIndex, "itemTrack" to mapOf(
                    "picType" to image.picType.toString(),
                    "colorId" to image.colorId.toString(),
                    "itemTrack" to image.itemTrack
                )),
                code = "app-79117300"
            )
        }
        view.setOnScaleChangeListener(ConnectAction(this, 13))
    }

    /**
     * Keeps a chip between a quarter and a half of b_2.l() horizontally. Example with b_2.l() =
     * 1080: a chip at x=100 scrolls by -170, one at x=700 scrolls by 160, and one at x=400 stays
     * put.
     */
    fun scrollSkuIntoView(view: View) {
        if (binding == null) {
            return
        }
        val xy = IntArray(2)
        view.getLocationOnScreen(xy)
        val halfScreenWidth = b_2.l() shr 1
        val quarterScreenWidth = b_2.l() shr 2
        if (xy[0] < quarterScreenWidth) {
            binding.zoomImageSkuScroll.smoothScrollBy(xy[0] - quarterScreenWidth, 0)
        } else if (xy[0] > halfScreenWidth) {
            binding.zoomImageSkuScroll.smoothScrollBy(xy[0] - halfScreenWidth, 0)
        }
    }

    /**
     * Starts the exit only once, because fullscreen makes repeat calls return early. The zoom is
     * reset before the thumbnail rect and the dismiss callback are set on the view.
     */
    fun dismissZoom(view: SmoothZoomImageView?) {
        if (fullscreen) {
            return
        }
        view ?: return
        view.resetZoom()
        fullscreen = true
        SmoothZoomImageView.setFullscreen(fullscreen)
        view.setThumbRect(thumbRect)
        view.setDismissCallback(ActionCallback(this, 23))
    }

    /**
     * A RuntimeException during touch dispatch is printed and the event is reported as unhandled
     * instead of propagating.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.dispatchTouchEvent(ev)
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Applies EnvManager.themeResId on top of the default theme with force set to true, so its
     * attributes win. When it is null, the default theme is returned unchanged.
     */
    override fun getTheme(): Resources.Theme {
        val v = EnvManager.themeResId
        return if (v != null) {
            val theme: Resources.Theme = getDefaultTheme()
            theme.applyStyle(v, true)
            theme
        } else {
            getDefaultTheme()
        }
    }

    /**
     * super is never called. Back only runs dismissZoom, so it does nothing when no zoom view is
     * found or the exit has already started.
     */
    override fun onBackPressed() {
        dismissZoom(getCurrentZoomView())
    }

    /**
     * The page callback is unregistered before super.onDestroy, while binding is still read.
     * Afterwards the shared cached bitmap is cleared and the adapter's videos are released.
     */
    override fun onDestroy() {
        val realPageChangeCallback = pageChangeCallback
        if (realPageChangeCallback != null) {
            val mBinding = binding
            if (mBinding != null) {
                mBinding.zoomImageBanner.unregisterOnPageChangeCallback(realPageChangeCallback)
            }
        }
        super.onDestroy()
        BitmapCacheUtils.setCachedBitmap(null)
        bannerAdapter?.releaseVideos()
    }

    override fun onPause() {
        super.onPause()
        bannerAdapter?.pauseVideos()
    }

    override fun getPagePath(): String = goodsId.toString()

    /**
     * Chips are built only when skuItem and binding are present and skuShown is still false. The
     * show event and the adapter's position update run on every resume.
     */
    override fun onResume() {
        super.onResume()
        val sh = skuItem
        if (!skuShown && sh != null && binding != null) {
            skuShown = true
            val gap = b_2.h(this, 10)
            // Each attribute becomes a text chip when its colorImageUrl is blank or null, and an
            // image chip otherwise. Every chip except the last gets marginEnd = gap.
            for ((idx, it) in sh.skuItemAttributes.withIndex()) {
                val subView = Ref.ObjectRef<SkuItemView>()
                val trackName: String
                if (AppUtils.isBlankOrNull(it.colorImageUrl)) {
                    subView.element = SkuItemTextView(this).also { v ->
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, b_2.h(this, 32))
                        if (idx < skuItem!!.skuItemAttributes.size - 1) {
                            params.marginEnd = gap
                        }
                        // Example: with b_2.l() = 1080 and b_2.h(this, 40) = 120, each text chip
                        // is at least 240 wide.
                        v.setMinWidth((b_2.l() - b_2.h(this, 40)) / 4)
                        v.setViewLayoutParams(params)
                    }
                    trackName = "color:text"
                } else {
                    subView.element = SkuItemImageView(this).also { v ->
                        val params = LinearLayout.LayoutParams(b_2.h(this, 38), b_2.h(this, 38))
                        if (idx < skuItem!!.skuItemAttributes.size - 1) {
                            params.marginEnd = gap
                        }
                        v.setViewLayoutParams(params)
                    }
                    trackName = "color:img"
                }
                subView.element.setViewId(c_2.k())
                subView.element.setData(it)
                // The click event carries the goods id, the chip's skuValueId and its index in the
                // row.
                val tracker = ViewTracker.buildEvent(
                    trackName,
                    "goods:skcSelect",
                    "app-4eb0f80b"
                )
                tracker.goodsId = goodsId.toString()
                tracker.bizId = it.skuValueId.toString()
                tracker.index = idx
                ViewTracker.bindClick(
                    subView.element as View,
                    pager,
                    tracker,
                    View.OnClickListener { _ ->
                        // The banner moves to the chip colour's first image; the page listener
                        // then selects the chip.
                        val range = colorRanges.get(it.skuValueId) ?: return@OnClickListener
                        binding.zoomImageBanner.setCurrentItem(range.first, false)
                    }
                )
                binding.zoomImageSkuContainer.addView(subView.element as View)
            }
            binding.zoomImageSkuContainer.postDelayed(ZoomActivityTask(this, 0), 300)
        }
        // Sent on every resume. The adapter is then told the current page so it can react to the
        // selected position.
        EventTracker.trackShow("GOODS:imageDetail", "imageDetail:$goodsId")
        bannerAdapter?.onPositionSelected(position)
    }

    /**
     * The casts are unchecked, so a wrong extra type fails here or at first use. The trailing
     * picType 11 entry is removed before mapColorRanges runs, so the ranges index the trimmed
     * list.
     */
    override fun handleIntent(intent: Intent) {
        images = intent.getSerializableExtra("image_detail_banner_data") as MutableList<DetailsGoodsImage>?
        skuItem = intent.getSerializableExtra("image_detail_sku_item") as SkuItemBean?
        position = intent.getIntExtra("image_detail_position", 0)
        thumbRect = intent.getParcelableExtra("image_detail_rect")
        images?.apply {
            if (this[lastIndex].picType == 11) {
                removeAt(lastIndex)
            }
            size
            DetailsUtil.mapColorRanges(this, colorRanges)
        }
    }

    /**
     * Finishes at once without images. Otherwise it sets up the status and navigation bars, the
     * transition image, the banner, the indicator and the page listener, in that order.
     */
    override fun initData(bundle: Bundle?) {
        if (images == null) {
            finish()
        } else {
            val statusBar = binding.statusBar
            val immersionBar = ImmersionBar.with(this)
            immersionBar.transparentStatusBar()
            immersionBar.statusBarView(statusBar)
            immersionBar.statusBarDarkFont(true)
            immersionBar.navigationBarColor(R.color.common_white)
            immersionBar.navigationBarDarkIcon(true)
            immersionBar.init()
            val ref = Ref.IntRef()
            // When a cached bitmap exists it is shown at its own density on zoomImageTransform for
            // the enter transition. The callback hides it once the transition is done.
            BitmapCacheUtils.getCachedBitmap()?.let {
                val drawable = BitmapDrawable(it)
                drawable.setTargetDensity(it.density)
                binding.zoomImageTransform.setImageDrawable(drawable)
                SmoothZoomImageView.setFullscreen(true)
                binding.zoomImageTransform.setThumbRect(thumbRect)
                binding.zoomImageTransform.setTransformInCallback {
                    // The enter transition is over: the banner takes over from the transition image.
                    binding.zoomImageTransform.visibility = View.GONE
                }
            }
            // goodsId comes from the first image and stays 0 for an empty list.
            images?.let {
                if (it.isNotEmpty()) {
                    goodsId = images!![0].goodsId
                }
            }
            bannerAdapter = DetailImageAdapter(images!!)
            // An offscreen limit of 1 keeps the pages next to the current one created.
            binding.zoomImageBanner.setOffscreenPageLimit(1)
            binding.zoomImageBanner.setAdapter(bannerAdapter)
            val dimens = b_2.h(this, 10)
            // Normal dots are white at alpha 0x7F (about 50%) and the selected dot is white at
            // 0xE6 (about 90%). Both use the same width.
            binding.zoomImageIndicator.indicatorConfig
                .setIndicatorSpace(b_2.h(this, 14))
                .setNormalColor(Color.parseColor("#7FFFFFFF"))
                .setSelectedColor(Color.parseColor("#E6FFFFFF"))
                .setSelectedWidth(dimens)
                .setNormalWidth(dimens)
            val bitmapVideo = BitmapFactory.decodeResource(resources, UiR.drawable.ui_component_icon_video)
            val bitmapPics = BitmapFactory.decodeResource(resources, UiR.drawable.ui_component_icon_material)
            binding.zoomImageIndicator.setVideoBitmap(bitmapVideo, b_2.h(this, 14))
            binding.zoomImageIndicator.setPicBitmap(bitmapPics, b_2.h(this, 14))
            binding.zoomImageIndicator.indicatorChangeListener = TaggedDelegate(this, 14)
            // The indicator shows only when there is more than one image.
            binding.zoomImageIndicator.visibility = if ((images?.size ?: 0) > 1) View.VISIBLE else View.GONE
            // Builds the initial indicator state and, through isVideo = true, moves the banner to
            // the start position before the page callback is registered.
            bannerItemSpacingListener(position, images!![position], true)
            pageChangeCallback = ZoomPageChangeListener(this)
            binding.zoomImageBanner.registerOnPageChangeCallback(pageChangeCallback!!)
            pager.pagerCallbackList.add(
                DetailsPagerTimeListener(this, 2)
            )
        }
    }

    override fun initListener() {
        // A global layout listener is called on every layout pass of the banner's view tree until
        // it is removed.
        binding.zoomImageBanner.viewTreeObserver.addOnGlobalLayoutListener(
            ZoomActivityTask(this, 1)::run
        )
        binding.toolBar.setLeftClickListener(ClickDispatcher(this, 24))
    }
}
