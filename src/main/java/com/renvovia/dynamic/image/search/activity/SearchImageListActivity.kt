/*
 * The activity shows a picked image in a crop view, runs image searches on it, and switches one
 * result container between fragments: one for the whole image, one for a user-drawn crop, and one
 * for each recommended crop thumbnail. preInit reads the image path and source from the intent.
 * initData then loads the image and adds a hidden base fragment, and once the crop view reports
 * the image loaded it starts a full-image search. cropAndUploadImage picks a bitmap, enlarges it
 * if small, writes it as a JPEG, switches tabs and starts the search on currentFragment.
 * currentFragment, selectedView and the tabs' isSelected flags are shared state that
 * selectImageTab, selectCropTab and the RECOMMEND branch keep in step.
 */
package com.renvovia.dynamic.image.search.activity

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.scale
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.google.android.play.core.appupdate.c_2 as s
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.util.ImageSaver
import com.renvovia.common.R
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.dynamic.image.search.R as SearchR
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding
import com.renvovia.dynamic.image.search.fragment.ImageSearchFragment
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.RouterAnno
import bind.createClickEvent
import bind.trackClick
import app.device.EnvManager
import app.image2.MultiDelegate
import app.annotation.CacheKey
import app.splitinstall.InstrumentUtils
import tracking.EventTracker
import kotlinx.coroutines.launch
import java.io.File

/**
 * Routed activity whose search view model and view binding come from the RenvoviaBizActivity type
 * parameters.
 */
@CacheKey("search-image-result")
@RouterAnno(host = "imageSearch", path = "search_image_list")
class SearchImageListActivity : RenvoviaBizActivity<SearchFilterViewModel, SearchImageListActivityBinding>() {

    /**
     * Path of the image being searched, taken from the "search_image_path" extra; it stays an
     * empty string when the extra is absent.
     */
    private var imagePath: String = ""
    /**
     * Taken from the "search_image_source" extra, falling back to 2 when the extra is absent.
     */
    private var imageSource: Int = 2

    /**
     * Fragment for the user-drawn crop; selectCropTab creates it on the first visit and afterwards
     * only shows, hides and scrolls it.
     */
    var cropFragment: ImageSearchFragment? = null
    /**
     * Full-image fragment created with an empty key; it is the first currentFragment and also
     * receives the original recommended rects as its filter list.
     */
    private val baseFragment = InstrumentUtils.createSearchFragment("", true)
    /**
     * One fragment per recommended-thumbnail view, keyed by the view, so clicking a thumbnail
     * again shows its earlier results instead of building a new fragment.
     */
    private val recommendFragments = mutableMapOf<View, ImageSearchFragment>()

    /**
     * Fragment visible in the container; each switch hides it in the same transaction that shows
     * or adds the target, then reassigns it.
     */
    lateinit var currentFragment: ImageSearchFragment

    /**
     * Tab view whose isSelected flag is currently set; every switch clears it first so the
     * previous tab loses its selected look.
     */
    private var selectedView: View? = null

    var pendingAction: Runnable? = null

    // 用于向二级页面传递搜索关键词
    private var searchKey: String? = null

    /**
     * Registered on the root view's tree in initData and removed in onDestroy; it holds a
     * reference to this activity.
     */
    private val layoutListener = BottomSheetLayoutListener(this)

    /**
     * Runs before initData, which needs imagePath already filled in.
     */
    override fun preInit(bundle: Bundle?) {
        imagePath = intent.getStringExtra("search_image_path") ?: ""
        imageSource = intent.getIntExtra("search_image_source", 2)
    }

    /**
     * The index passed to SearchImageListClickListener picks the action; the first four views also
     * report a tracking event with their code, while the camera and photo views only get the plain
     * listener.
     */
    override fun initListener() {
        binding.ivClose.trackClick(pager, EventTracker.navBarClickEvent(
            "button:close", "app-736fe44b"), SearchImageListClickListener(this, 0))

        binding.searchProgressCancelButton.trackClick(pager, createClickEvent(
            3, null, null, "app-f55ffdd8"), SearchImageListClickListener(this, 1))

        binding.flImage.trackClick(pager, EventTracker.navBarClickEvent(
            "button:image", "app-c5f5d3a8"), SearchImageListClickListener(this, 2))
        binding.flCropImage.trackClick(pager, EventTracker.navBarClickEvent(
            "button:cropImage", "app-cc9721a7"), SearchImageListClickListener(this, 3))
        binding.flCamera.setOnClickListener(SearchImageListClickListener(this, 4))
        binding.flPhoto.setOnClickListener(SearchImageListClickListener(this, 5))
    }

    override fun initData(bundle: Bundle?) {
        // 初始化图片
        MultiDelegate.getInstance().loadImageInto(binding.flImage, imagePath)
        // 初始化基础Fragment（先添加并隐藏）
        initFragments(baseFragment)
        // currentFragment must be set here, before the lateinit field is read by the transaction
        // below and by setFilterSheetBehavior.
        currentFragment = baseFragment
        baseFragment.requestPendingReset()
        selectedView = binding.flImage
        // The base fragment is added hidden and committed synchronously, so it exists before the
        // first search; selectImageTab later shows it.
        supportFragmentManager.beginTransaction()
            .add(SearchR.id.fragment_container_view, currentFragment)
            .hide(currentFragment)
            .commitNowAllowingStateLoss()
        // 设置裁剪图片加载完成监听器
        binding.flCrop.setOnImageLoadedListener {
            // Posting moves the work out of the load callback; the binding check stops it running
            // once the activity's views are gone.
            EnvManager.mainHandler.post {
                if (binding == null) return@post
                pager.resetPage()
                binding.flCrop.hideCropFrame()
                // The crop frame was hidden on the line above, so this BASE call takes the full
                // source bitmap rather than a cropped one.
                cropAndUploadImage(ImageAction.BASE)
                binding.flCrop.doOnLayout { showSearchProgress() }
                NBManager.getInstance().dispatchEvent(pager, NbEventBean(
                    "callback",
                    code = "app-8b107936"
                ))
                // A copy of the frame rect, so later frame drags don't change it; storing it on
                // flImage.tag lets dot clicks and handleRecommendCropPhotosGet match the base
                // image by rect.
                val baseRect = RectF(binding.flCrop.cropFrameView.mCropViewRect)
                binding.flImage.tag = baseRect
                val rects = mutableListOf(baseRect)
                val cropDotView = binding.flCrop.cropDotView
                cropDotView.removeAllViews()
                cropDotView.pager = pager
                cropDotView.rects = rects
                cropDotView.setDotRects(rects)
            }
        }
        binding.flCrop.cropFrameView.mCropFrameDragListener = ImageWidgetCallback(this)
        binding.flCrop.hideCropFrame()
        binding.flCrop.loadImage(pager, imagePath)
        binding.flCrop.setOnRecommendCropPhotosGet(this::handleRecommendCropPhotosGet)
        // 设置底部抽屉控制
        bottomSheetBehavior = BottomSheetBehavior.from(binding.flContainer)
        // The sheet opens expanded; its peekHeight uses the same b_2.h(…, 250) value that the
        // loading callback later applies as the crop view's bottom padding.
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = b_2.h(this@SearchImageListActivity, 250)
            // 获取屏幕真实高度（包含导航栏的高度）
            val displayMetrics = resources.displayMetrics
            val display = windowManager.defaultDisplay
            display.getRealMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            // getRealMetrics has just overwritten displayMetrics with the full display height, and
            // the cap keeps b_2.h(this, 64) of it uncovered.
            val maxHeight = screenHeight - b_2.h(this@SearchImageListActivity, 64)
            this.maxHeight = maxHeight

            addBottomSheetCallback(SearchBottomSheetCallback(this@SearchImageListActivity, 0))
        }
        // This needs bottomSheetBehavior, which the lateinit field only gets a few lines above.
        currentFragment.setFilterSheetBehavior(bottomSheetBehavior)
        NBManager.getInstance().dispatchEvent(pager, NbEventBean(
            "show",
            code = "app-bf23688b"
        ))
        // The listener stays attached until onDestroy removes it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Wires the result, loading and key callbacks that every search fragment needs; it is called
     * for the base, crop and recommend fragments before each is added.
     */
    fun initFragments(fragment: ImageSearchFragment) {
        fragment.setResultStateCallback { isSuccess, file ->
            if (file != null) {
                // The returned file is shown on the crop thumbnail when the crop tab is selected,
                // otherwise on the base image tab.
                val targetImageView = if (binding.flCropImage.isSelected) {
                    binding.flCropImage
                } else {
                    binding.flImage
                }
                MultiDelegate.getInstance().loadImageInto(targetImageView, file.absolutePath)
            }
            // A successful result hides the crop thumbnail and goes back to the image tab;
            // selectImageTab does nothing if that tab is already selected.
            if (isSuccess) {
                binding.flCropImage.visibility = View.GONE
                selectImageTab()
            }
        }
        fragment.setLoadingStatusCallback {
            // Only the visible fragment may end the loading state, so a hidden fragment that
            // finishes late leaves the shared progress views alone.
            if (fragment == currentFragment) {
                binding.searchProgressLayout.visibility = View.GONE
                // 停止裁剪区的加载动画并恢复布局
                val cropView = binding.flCrop
                cropView.loadingAnimator?.cancel()
                cropView.loadingView.visibility = View.GONE
                val scrollView = cropView.scrollView
                (scrollView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.NO_GRAVITY
                scrollView.requestLayout()
                cropView.setPadding(0, 0, 0, b_2.h(cropView.context, 250))
                binding.flContainer.visibility = View.VISIBLE
            }
        }
        fragment.setBodyUpdateCallback {
            // The latest key is kept so that crop and recommend fragments created later start with
            // it.
            searchKey = it
        }
        fragment.setPager(pager)
    }

    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Shows up to two recommended crops as thumbnails. For example, with three rects, every rect
     * gets a dot and goes to the base filter list, but only indexes 0 and 1 find a view through
     * getOrNull.
     */
    fun handleRecommendCropPhotosGet(
        cropRectList: List<RectF>,
        originCropRectList: List<RectF>
    ) {
        binding.flCrop.setCropDotViewRectFs(cropRectList)
        baseFragment.setFilterList(originCropRectList)

        val sideViews: List<ShapeableImageView> =
            listOf(binding.flRecommendedCropPhotoOne, binding.flRecommendedCropPhotoTwo)
        // Hiding both views first means a shorter list doesn't leave an old thumbnail visible.
        sideViews.forEach { it.visibility = View.GONE }

        cropRectList.forEachIndexed { index, rect ->
            sideViews.getOrNull(index)?.apply {
                visibility = View.VISIBLE
                tag = rect
                setImageBitmap(binding.flCrop.cropBitmap(rect))
            }
        }

        // pos counts only the visible thumbnails, so with one rect only position 0 gets a listener
        // and an exposure binding.
        sideViews.filter { it.visibility == View.VISIBLE }.forEachIndexed { index, v ->
            val eventBean = NbEventBean(
                extend = mapOf<String, Any?>("pos" to index),
                code = "app-8af1ae16"
            )
            val switchClickListener = SwitchClickListener(11, v, this)
            val converter = a_2.g(pager, "pager", eventBean, "data")
            v.setOnClickListener(BindClickListener(0, switchClickListener, converter, eventBean, pager))
            b0_2.b(v, pager, eventBean, converter, null)
        }

        // Each dot reports its rect, and when compares it with each view's tag through
        // RectF.equals, which compares coordinates; a match replays that view's click.
        binding.flCrop.cropDotView.onDotViewClickListeners.add {
            when (it) {
                binding.flRecommendedCropPhotoOne.tag -> {
                    binding.flRecommendedCropPhotoOne.performClick()
                }

                binding.flRecommendedCropPhotoTwo.tag -> {
                    binding.flRecommendedCropPhotoTwo.performClick()
                }

                binding.flImage.tag -> {
                    binding.flImage.performClick()
                }
            }
        }
        // Depends on the base rect that the image-loaded callback stored on flImage.tag; that
        // rect's dot is hidden because the image tab already stands for it.
        val imageRect = binding.flImage.tag as RectF
        binding.flCrop.cropDotView.hideDot(imageRect)
    }

    /**
     * 导航栏按钮点击埋点：1 为重拍，其余为上传
     */
    fun trackNavBarClick(actionType: Int) {
        // Only actionType 1 counts as retake; every other value, including 0, is reported as
        // upload with its own code.
        val clickElement = "button:" + (if (actionType == 1) "retake" else "upload")
        val code = if (actionType == 1) "app-caf9124c" else "app-6043c774"
        val eventBean = NbEventBean(
            "click",
            System.currentTimeMillis(),
            null,
            clickElement,
            "navBar",
            extend = mapOf<String, Any?>("ele" to code)
        )
        NBManager.getInstance().dispatchEvent(pager, eventBean)
    }

    override fun onDestroy() {
        // Cancels the progress animator that showSearchProgress left in the text view's tag, then
        // clears the tag.
        binding?.searchProgressText?.apply {
            val tag = this.tag
            if (tag != null && tag is Animator) {
                tag.cancel()
                binding!!.searchProgressText.tag = null
            }
        }
        // 移除监听器，防止内存泄漏
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroy()
    }

    /**
     * 只负责停止动画
     */
    fun cancelAnimations() {
        // Stops the indicator slide and the crop frame animator, if it has one, without changing
        // any selection state.
        binding.imageIndicator.animate().cancel()
        binding.flCrop.cropFrameView.animator?.cancel()
    }

    /**
     * 处理基础图点击
     */
    fun selectImageTab() {
        // Returning early makes repeated calls, such as one from the result callback after a BASE
        // upload, do nothing.
        if (binding.flImage.isSelected) return
        currentFragment.dismissFilterPopups()
        selectedView?.isSelected = false
        binding.flImage.isSelected = true
        selectedView = binding.flImage
        binding.flCropImage.isSelected = false
        val targetFragment = baseFragment
        targetFragment.getResultRecyclerView()?.stopScroll()

        // 1. 滑块
        binding.imageIndicator.animate().translationX(0f).setDuration(200).start()

        // 2. FragmentManager 同步切换逻辑
        targetFragment.getResultRecyclerView()?.stopScroll()

        // initData normally has the base fragment added already, so the show path is the usual
        // one; the add path only runs if it was never added.
        if (targetFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .hide(currentFragment)
                .show(targetFragment)
                .commitNowAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .add(SearchR.id.fragment_container_view, targetFragment)
                .commitNowAllowingStateLoss()
        }
        currentFragment = targetFragment
    }

    /**
     * 处理裁剪图点击
     */
    fun selectCropTab() {
        // Returning early keeps a second click on the selected crop tab from restarting the
        // animation or the transaction.
        if (binding.flCropImage.isSelected) return
        currentFragment.dismissFilterPopups()
        binding.flCropImage.visibility = View.VISIBLE // 确保处于可见状态

        binding.flImage.isSelected = false
        binding.flCropImage.isSelected = true
        selectedView?.isSelected = false
        selectedView = binding.flCropImage
        // 1. 计算目标位置
        val startAnim = {
            val targetX = if (EnvManager.isRtl(this)) {
                val location = IntArray(2)
                binding.flCropImage.getLocationInWindow(location)
                val rightX = location[0]
                // In RTL the target is -(b_2.l() - x) + width + b_2.h(this, 12), where x is the
                // tab's left edge in the window; in LTR it is the tab's left minus b_2.h(this,
                // 12).
                val rtlOffset = -(b_2.l() - rightX).toFloat()
                rtlOffset + binding.flCropImage.width + b_2.h(this, 12)
            } else {
                binding.flCropImage.left.toFloat() - b_2.h(this, 12)
            }
            binding.imageIndicator.animate().translationX(targetX).setDuration(200).start()
        }

        // 2. 核心拦截：只有在 Layout 尺寸确定后才播放动画
        if (binding.flCropImage.isLaidOut) {
            // Before the first layout, left and width are still 0, so the slide waits for
            // doOnLayout.
            startAnim()
        } else {
            binding.flCropImage.doOnLayout { startAnim() }
        }
        // 3. 切换 Fragment
        val existingFragment = cropFragment
        // The first visit builds the fragment with the searchKey held at that moment; later visits
        // reuse it, keeping that key, and scroll it to the top.
        if (existingFragment == null) {
            InstrumentUtils.createSearchFragment(searchKey, false).apply {
                initFragments(this)
                cropFragment = this
                supportFragmentManager.beginTransaction()
                    .add(SearchR.id.fragment_container_view, this)
                    .hide(currentFragment)
                    .commitNowAllowingStateLoss()
            }
        } else {
            existingFragment.scrollToTop()
            supportFragmentManager.beginTransaction()
                .show(existingFragment)
                .hide(currentFragment)
                .commitNowAllowingStateLoss()
        }
        // Both branches above leave cropFragment set.
        val targetFragment = cropFragment!!
        targetFragment.setFilterSheetBehavior(bottomSheetBehavior)
        currentFragment = targetFragment
    }

    /**
     * 裁剪并上传图片，开启二次搜索
     */
    fun cropAndUploadImage(
        imageAction: ImageAction,
        selectedView: View? = null,
        targetRect: RectF? = null
    ) {
        if (binding == null) return
        // 1. 提前记录裁剪区域
        if (imageAction == ImageAction.CROP) {
            // The rect is copied, not referenced, so moving the frame later doesn't change the
            // stored crop area; a given targetRect takes priority over the frame.
            binding.flCropImage.tag = RectF().apply {
                set(targetRect ?: binding.flCrop.cropFrameView.mCropViewRect)
            }
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, and it runs on the
        // main thread, so cropping, scaling and file writing happen there.
        lifecycleScope.launch {
            // --- 2. 核心裁剪逻辑 ---
            val cropView = binding.flCrop
            val src = cropView.sourceBitmap

            val croppedBitmap = if (src == null) {
                null
            } else {
                // 【核心判定】：是否沿用当前框？
                // 条件：【框是开启的】 或者 【推荐点击】
                val isFrameOpen = cropView.cropFrameView.visibility == View.VISIBLE
                // CROP with a visible frame and RECOMMEND crop a rect; BASE, or CROP with a hidden
                // frame, sends the whole source bitmap.
                val shouldUseCurrentFrame = imageAction == ImageAction.RECOMMEND || isFrameOpen
                if (shouldUseCurrentFrame) {
                    // 策略 A：沿用当前框或指定的推荐框
                    cropView.cropBitmap(targetRect ?: cropView.cropFrameView.mCropViewRect)
                } else {
                    // 策略 B：框已隐藏且不是推荐点击 -> 直接传原图 (全图搜索)
                    cropView.sourceBitmap
                }
            }
            // --- 3. 保存与上传 ---
            if (croppedBitmap == null) return@launch

            // 缩放逻辑：宽或高不足 100 像素时等比放大
            val w = croppedBitmap.width
            val h = croppedBitmap.height
            val minEdge = 100
            // Only a side under 100 triggers scaling, and the larger ratio wins: a 50×200 crop
            // gives max(2, 0.5) = 2, so it becomes 100×400 with the same aspect ratio.
            val scaleRatio =
                if (w < minEdge || h < minEdge) maxOf(minEdge.toFloat() / w, minEdge.toFloat() / h)
                else 1f

            val finalBitmap = if (scaleRatio == 1f) croppedBitmap else
                croppedBitmap.scale((w * scaleRatio).toInt(), (h * scaleRatio).toInt())

            var success = false
            var saveFile: File? = null
            // 保存失败时忽略异常，不继续上传
            runCatching {
                saveFile = ImageSaver.createImageFile(this@SearchImageListActivity)
                saveFile!!.outputStream().use {
                    success = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
                }
            }

            // Only the scaled copy is recycled; without scaling the bitmap may be the crop view's
            // own sourceBitmap, which must stay usable.
            if (scaleRatio != 1f) finalBitmap.recycle()

            if (success) {
                val imageFile = saveFile!!
                when (imageAction) {
                    ImageAction.CROP -> {
                        binding.flCrop.cropDotView.hideDot(RectF())
                        selectCropTab()
                        MultiDelegate.getInstance()
                            .loadImageInto(binding.flCropImage, imageFile.absolutePath)
                    }

                    ImageAction.BASE -> {
                        selectImageTab()
                        MultiDelegate.getInstance()
                            .loadImageInto(binding.flImage, imageFile.absolutePath)
                    }

                    ImageAction.RECOMMEND -> {
                        // RECOMMEND callers must pass the view; the parameter shadows the field,
                        // which is reached through this@SearchImageListActivity.
                        val selectedView = selectedView!!
                        // If the thumbnail is already selected, the tab switch is skipped but the
                        // search below still runs.
                        if (!selectedView.isSelected) {
                            currentFragment.dismissFilterPopups()
                            binding.flImage.isSelected = false
                            binding.flCropImage.isSelected = false
                            selectedView.isSelected = true
                            this@SearchImageListActivity.selectedView?.isSelected = false
                            this@SearchImageListActivity.selectedView = selectedView
                            val startAnim = {
                                val targetX = if (EnvManager.isRtl(this@SearchImageListActivity)) {
                                    val location = IntArray(2)
                                    selectedView.getLocationInWindow(location)
                                    val rightX = location[0]
                                    val rtlOffset = -(b_2.l() - rightX).toFloat()
                                    rtlOffset + selectedView.width + b_2.h(this@SearchImageListActivity, 12)
                                } else {
                                    selectedView.left.toFloat() - b_2.h(this@SearchImageListActivity, 12)
                                }
                                binding.imageIndicator.animate().translationX(targetX).setDuration(200).start()
                            }
                            // 核心拦截：只有在 Layout 尺寸确定后才播放动画
                            if (selectedView.isLaidOut) {
                                startAnim()
                            } else {
                                if (selectedView.isLaidOut && !selectedView.isLayoutRequested) {
                                    startAnim()
                                } else {
                                    // This listener runs once and removes itself, so later layouts
                                    // don't restart the slide.
                                    val listener = object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(
                                            v: View?,
                                            left: Int,
                                            top: Int,
                                            right: Int,
                                            bottom: Int,
                                            oldLeft: Int,
                                            oldTop: Int,
                                            oldRight: Int,
                                            oldBottom: Int
                                        ) {
                                            v?.removeOnLayoutChangeListener(this)
                                            startAnim()
                                        }
                                    }
                                    selectedView.addOnLayoutChangeListener(listener)
                                }
                            }
                            // Created on the first click of each thumbnail with the current
                            // searchKey, then reused through show and hide.
                            if (recommendFragments[selectedView] == null) {
                                val fragment = ImageSearchFragment(false, searchKey)
                                initFragments(fragment)
                                recommendFragments[selectedView] = fragment
                                supportFragmentManager.beginTransaction()
                                    .add(SearchR.id.fragment_container_view, recommendFragments[selectedView]!!)
                                    .hide(currentFragment)
                                    .commitNowAllowingStateLoss()
                            } else {
                                recommendFragments[selectedView]!!.scrollToTop()
                                supportFragmentManager.beginTransaction()
                                    .show(recommendFragments[selectedView]!!).hide(currentFragment)
                                    .commitNowAllowingStateLoss()
                            }
                            // Each fragment is handed the shared sheet behavior when it becomes
                            // current.
                            recommendFragments[selectedView]!!.setFilterSheetBehavior(bottomSheetBehavior)
                            currentFragment = recommendFragments[selectedView]!!
                        }
                    }
                }
                // The search goes to whichever fragment each branch just made current, so the tab
                // switch has to come first.
                currentFragment.startImageSearch(imageFile, imageAction)
                baseFragment.dismissFilterPopups()
            }
        }
    }

    override fun isMediaFetcher(): Boolean {
        return true
    }

    /**
     * Transparent status bar with dark icons and a white navigation bar with dark icons.
     */
    override fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.common_white)
            navigationBarDarkIcon(true)
        }
    }

    /**
     * Called from doOnLayout after the first BASE upload starts; the current fragment's loading
     * callback hides the layout again.
     */
    fun showSearchProgress() {
        binding.searchProgressLayout.visibility = View.VISIBLE

        // 创建搜索进度动画，存入 tag 以便销毁时取消
        val fakeProgressAnim = s.m(SearchProgressUpdateListener(this))

        binding?.searchProgressText?.tag = fakeProgressAnim
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * Chooses where the bitmap comes from in cropAndUploadImage and which tab is selected after
     * saving, and is passed on to startImageSearch.
     */
    enum class ImageAction {
        CROP,
        RECOMMEND,
        BASE,
    }
}
