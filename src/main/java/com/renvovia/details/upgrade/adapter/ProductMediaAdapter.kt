/*
 * Supplies the pages of a product media pager: videos for view type 4, a size chart page for type
 * 11, and zoomable images for every other type. Each page sits in a FrameLayout under a label
 * strip as tall as the status bar. With isLoop the list is repeated infiniteScrollMultiplier
 * times, and every adapter position is reduced modulo items.size to a real index. Bound video
 * views are collected in videoList and tagged with that index, so updateVideoProgress can play
 * those at the current page and pause the rest. Callers fill items, sizeChart and the listener
 * fields before binding.
 */
package com.renvovia.details.upgrade.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.widget.DetailClickListener
import com.renvovia.details.widget.ProductSizeView
import com.renvovia.theme.ThemeHolder
import com.renvovia.zoomimage.SmoothZoomImageView
import app.image.ImageLoadUtils
import me.jessyan.autosize.utils.ScreenUtils
import app.sizechart.SizeCellItem
import app.sizechart.SizeChartItems
import app.detail.model.SizeChartBean
import tracking.EventTracker

class ProductMediaAdapter(
    val pager: Pager,
    private val isLoop: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Zoom images read this on each tap, while plain images capture the value at bind time, so a
     * later change reaches plain images only after they are rebound.
     */
    var listener: View.OnClickListener? = null
    var sizeChart: SizeChartBean? = null
    var zoomEnabled = false
    /**
     * Holds the real media list; in loop mode RecyclerView positions run past its size and are
     * mapped back with position % items.size.
     */
    val items: ArrayList<DetailsGoodsImage> = arrayListOf()
    /**
     * Collects each bound SimpleVideoView once. This class never removes entries, so recycled
     * views stay in the list and are still paused or played by the loops below.
     */
    val videoList = ArrayList<SimpleVideoView>()
    var onSizeRecommendCallback: ((String?) -> Unit)? = null
    var onSizeSwitchColorAction: (() -> Unit)? = null
    var refParent: ParentNestedRecyclerView? = null

    // How many times the item list is repeated when looping.
    val infiniteScrollMultiplier = 50

    init {
        items.clear()
    }

    /**
     * Only videos that report isPlaying are paused; paused ones are left untouched.
     */
    fun pauseMedia(){
        videoList.forEach { it.takeIf { it.isPlaying }?.pause() }
    }

    /**
     * The position is compared with the tag set during binding, which is a real index, so a looped
     * adapter position has to be reduced modulo items.size before it matches; for example, with 3
     * items, page 7 matches tag 1.
     */
    fun updateVideoProgress(position: Int) {
        videoList.forEach {
            if (it.tag == position) {
                if (it.paused) {
                    // Autoplay happens when the country's entry is true or missing; only an
                    // explicit false falls through to the b0_2.l check against 5.
                    if (SiteConfigHolder.config.countryIsAutoPlayMap[CountryConfig.getCountryOrDefault()] != false) {
                        it.play()
                    } else if (b0_2.l(it.context) == 5) {
                        it.play()
                    }
                }
            } else {
                // A video whose tag differs is paused only if it is playing.
                if (it.isPlaying) {
                    it.pause()
                }
            }
        }
    }

    /**
     * With 4 items in loop mode this gives 200 positions. An empty list gives 0 in both modes, so
     * RecyclerView has nothing to bind and never reaches the modulo by items.size through this
     * adapter.
     */
    override fun getItemCount(): Int {
        return if (isLoop) {
            items.size * infiniteScrollMultiplier
        } else {
            items.size
        }
    }

    /**
     * The item's picType becomes the view type that onCreateViewHolder switches on: 4 is video, 11
     * is the size chart, anything else is an image.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position % items.size].picType
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only returns UpgradeViewHolder.
        val viewHolder = holder as UpgradeViewHolder
        val imageBean = items[position % items.size]
        viewHolder.run {
            // The index passed here is already reduced, so the modulo inside getItemViewType
            // leaves it unchanged.
            if (getItemViewType(position % items.size) == 4) {
                viewHolder.valueView.let { itemView ->
                    if (itemView !is SimpleVideoView) {
                        // Leaves the whole run block if the holder's content view is not a video,
                        // so nothing below is bound for it.
                        return@run
                    }
                    itemView.goodsId = imageBean.goodsId
                    itemView.colorId = imageBean.colorId
                    itemView.muteOnStart = true
                    if (!TextUtils.isEmpty(imageBean.poster)) {
                        // The cover is loaded only when a poster URL exists; without one, the
                        // label strip keeps its earlier colour.
                        itemView.loadCoverImage(imageBean.poster!!, object : GlideLoadListener {
                            override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {}

                            // Only a BitmapDrawable result tints the strip; other drawables and
                            // failed loads leave the colour as it was.
                            override fun onSuccess(resource: Drawable?, model: Any?, target: Target<*>?, dataSource: DataSource?, isFirstResource: Boolean) {
                                // The strip above the video takes the cover's edge colour.
                                val bitmap = (resource as? BitmapDrawable)?.bitmap ?: return
                                viewHolder.labelView?.setBackgroundColor(DetailsUtil.averageEdgeColor(bitmap))
                            }
                        })
                    }
                    if (!TextUtils.isEmpty(imageBean.picThumb)) {
                        itemView.setDataSource(imageBean.picThumb)
                    }
                    // The contains check keeps one entry per view even though a holder is bound
                    // many times, and the tag is rewritten on every bind to the current real
                    // index.
                    if (!videoList.contains(itemView)) videoList.add(itemView)
                    itemView.tag = position % items.size
                }
            } else if (getItemViewType(position % items.size) == 11) {
                viewHolder.valueView.let { itemView ->
                    if (itemView !is ProductSizeView) {
                        return@run
                    }
                    // Throws if sizeChart is still null when a type-11 item binds.
                    val sizeData = sizeChart!!
                    val typeList = sizeData.productSizeChart
                    val sizeDesc = sizeData.productText
                    val sizeBtn = sizeData.sizeRecommend
                    val sizeType = sizeData.defaultSizeStandard
                    itemView.sizes = typeList
                    val binding = itemView.binding
                    binding.sizeChatProductRecyclerLeft.setHasFixedSize(true)
                    binding.sizeChatProductRecyclerLeft.layoutManager = LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    binding.sizeChatProductRecyclerRight.setHasFixedSize(true)
                    // A standard row label is expected only when defaultSizeStandard is non-null
                    // and non-empty; this flag feeds the row count below.
                    val hasStandard = !(sizeType.isNullOrEmpty())
                    // The left labels and the right grid share this count, which is
                    // SizeChartItems.countRows plus one, so both lists line up row for row.
                    val displayRows = SizeChartItems.countRows(typeList, hasStandard) + 1
                    val allSizeHeaders = SizeChartItems.buildSizeHeaders(typeList)
                    // At most 9 size columns are shown; for example, 12 headers give 9. The right
                    // grid's span count follows this list's size.
                    val displaySizes = allSizeHeaders.subList(0, minOf(9, allSizeHeaders.size))
                    binding.sizeChatProductRecyclerRight.layoutManager = GridLayoutManager(
                        itemView.context, displaySizes.size,
                        GridLayoutManager.HORIZONTAL, false
                    )

                    binding.sizeChatProductRecyclerLeft.adapter = SizeLeftAdapter(
                        displayRows,
                        b_2.h(itemView.context, 32),
                        displaySizes
                    ).apply {
                        textSize = 10f
                        itemHeight = b_2.g(itemView.context, 32f)
                        lineColor = Color.parseColor("#E8E8E8")
                    }
                    // Cells are added group by group: an optional standard group first, then one
                    // group per size type. Each group is a header cell followed by at most 8
                    // cells, 9 in total, which is the same limit as the span count above.
                    val lines = ArrayList<SizeCellItem>()
                    if (EventTracker.isEmptyList(typeList).not()) {
                        // The standard group is built whenever defaultSizeStandard is non-null.
                        // Inside apply, it is the standard string, so each label takes that key
                        // from the size's nameAlias, and a size without the key adds a label cell
                        // with no text.
                        sizeType?.let {
                            SizeCellItem().apply {
                                this.isHeader = true
                                this.isLabel = true
                                this.text = it
                            }.let {
                                lines.add(it)
                            }
                            // The standard labels come from the first size type's sizes only; the
                            // list is known to be non-empty here.
                            val firstSizes = typeList[0].size
                            for (type in firstSizes) {
                                // indexOf stops the loop at the first entry found at index 8 or
                                // later, which keeps 8 cells for distinct entries.
                                if (firstSizes.indexOf(type) >= 8) break
                                SizeCellItem().apply {
                                    this.isLabel = true
                                    val nameAlias = type.nameAlias
                                    if (nameAlias != null && nameAlias.containsKey(it)) {
                                        this.text = nameAlias[it]
                                    }
                                }.let {
                                    lines.add(it)
                                }
                            }
                        }
                        // Each size type adds its name as a header and then its first sizes as
                        // data cells, using the same cut-off of 8.
                        typeList.forEach { parent ->
                            SizeCellItem().apply {
                                this.isHeader = true
                                this.text = parent.typeName
                            }.let {
                                lines.add(it)
                            }
                            val sizes = parent.size
                            for (type in sizes) {
                                if (sizes.indexOf(type) >= 8) break
                                SizeCellItem().apply {
                                    this.isHeader = false
                                    this.sizeBean = type
                                }.let {
                                    lines.add(it)
                                }
                            }
                        }
                    }
                    // The right adapter is stored on the view so that the inch switch listener
                    // below can reach it after binding.
                    itemView.sizeAdapter =
                        SizeRightAdapter(
                            lines,
                            displayRows,
                            true,
                            b_2.h(itemView.context, 32)
                        ).apply {
                            textSize = 10f
                            fixedHeight = b_2.g(itemView.context, 32f)
                            highlightColor = Color.parseColor("#F4F4F4")
                            lineColor = Color.parseColor("#E8E8E8")
                        }
                    // Inch mode starts on only when the country code equals "IN"; the switch state
                    // is set to match, and toggling it later flips the adapter's mode.
                    val isInch = "IN" == CountryConfig.getCountryOrDefault()
                    itemView.sizeAdapter?.setInchMode(isInch)
                    binding.sizeChatProductSwitch.isChecked = isInch
                    // The span size lookup returns 0 for every cell regardless of position.
                    itemView.sizeAdapter?.setSpanSizeLookup { position, spanCount -> 0 }
                    binding.sizeChatProductRecyclerRight.adapter = itemView.sizeAdapter
                    binding.sizeChatProductSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                        itemView.sizeAdapter?.setInchMode(isChecked)
                    }
                    binding.szeChatProductDesc.text = sizeDesc
                    // The recommend row is shown only when the button text is non-empty; its click
                    // goes to a DetailClickListener built with 3, this view and sizeBtn.
                    binding.sizeChatRecommendLayout.isVisible =
                        sizeBtn?.sizeRecommendBtn.isNullOrEmpty().not()
                    binding.sizeChatRecommendText.text = sizeBtn?.sizeRecommendBtn
                    binding.sizeChatRecommendText.setOnClickListener(
                        DetailClickListener(3, itemView, sizeBtn)
                    )
                    // The size page uses a fixed grey strip instead of a colour taken from an
                    // image.
                    viewHolder.labelView?.setBackgroundColor(Color.parseColor("#E5E5E5"))
                }
            } else {
                // The run block does nothing for content views that are not ImageViews.
                viewHolder.valueView.run {
                    if (this is ImageView) {
                        // Showing the placeholder first keeps a recycled holder from showing the
                        // previous image while the new one loads.
                        setImageDrawable(ThemeHolder.brandTheme.helper.getImagePlaceHolder())
                        // Throws for image items that have no picThumb.
                        val url = imageBean.picThumb!!
                        // The pager gets the load start with 2 and the URL; then ImageLoadUtils
                        // loads the URL through a TaggedDispatcher built with 12, this view and
                        // the label strip.
                        pager.reportImageStart(2, url)
                        ImageLoadUtils.loadImage(
                            url,
                            TaggedDispatcher(12, this, viewHolder.labelView),
                            imageBean.isForPreview
                        )
                        this.tag = position % items.size
                        if (this is SmoothZoomImageView) {
                            // A tap sets setShowMiddle, sets the adapter-wide zoomEnabled flag and
                            // forwards the tapped view to whatever listener is current at that
                            // moment.
                            setOnPhotoTapListener { view, x, y ->
                                setShowMiddle(true)
                                zoomEnabled = true
                                listener?.onClick(view)
                            }
                            // Dragging the image runs onSizeSwitchColorAction if one is set.
                            setOnDragListener {
                                onSizeSwitchColorAction?.invoke()
                            }
                            setOnGestureScaleListener { mG, mR ->
                                refParent?.requestDisallowInterceptTouchEvent(mG || mR)
                                return@setOnGestureScaleListener mG || mR
                            }
                        } else {
                            // Plain ImageViews capture the listener value as it is at bind time.
                            setOnClickListener(listener)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a FrameLayout whose child 0 is the label strip and child 1 the content view. The
     * content view's top margin equals the strip height, so the strip sits above it.
     * UpgradeViewHolder reads both back by index, so the order of addView calls matters.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val labelView = View(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight()
            )
        }
        val rootView = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            addView(labelView)
        }
        val valueView = when (viewType) {
            4 -> {
                SimpleVideoView(parent.context).apply {
                    zoomPage = false
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        topMargin = ScreenUtils.getStatusBarHeight()
                    }
                }
            }
            11 -> {
                ProductSizeView(parent.context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ).apply {
                            topMargin = ScreenUtils.getStatusBarHeight()
                        }
                    // Nested scrolling is enabled on the root only when a size page is created.
                    rootView.isNestedScrollingEnabled = true
                }
            }
            else -> {
                SmoothZoomImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ).apply {
                            topMargin = ScreenUtils.getStatusBarHeight()
                        }
                    // setIsScale is called on the class rather than on this instance, once for
                    // every image holder created.
                    SmoothZoomImageView.setIsScale(true)
                }
            }
        }
        rootView.addView(valueView)
        return UpgradeViewHolder(rootView).apply {
            // Index 0 is the strip added in the rootView apply block; index 1 is valueView added
            // just above.
            this.labelView = rootView.getChildAt(0)
            this.valueView = rootView.getChildAt(1)
        }
    }

    /**
     * Replaces the shared listener used by image pages; plain images pick up the new value only on
     * their next bind.
     */
    fun setImageClickListener(listener1: View.OnClickListener?) {
        listener = listener1
    }
}
