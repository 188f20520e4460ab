/*
 * Binds a home module row to either a banner layout or a notice layout, chosen once at
 * construction and fixed for the binder's life. Both paths cast the item to HomeMultiTypeBean and
 * read its payload as HomeModule. They apply the module's margin and record it through
 * HomeViewUtil, then fill the title text and theme colours from the payload. Each path ends by
 * choosing a jump link, action link first and title link second. It then binds an exposure event
 * and a click listener carrying that link to the row's root view.
 */
package com.renvovia.home.binder

import com.renvovia.android.domain.home.dto.HomeModule
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.MultiActionClickListener
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.home.R
import com.renvovia.home.databinding.ItemHomeModuleBannerBinding
import com.renvovia.home.databinding.ItemHomeModuleNoticeBinding
import com.renvovia.home.util.HomeViewUtil
import com.renvovia.theme.ThemeHolder
import app.home.HomeMultiTypeBean
import itembinder.BaseItemBinder
import tracking.EventTracker

/**
 * [layoutType] 0 binds the banner module, any other value binds the notice module.
 */
class HomeModuleItemBinder private constructor(
    val layoutType: Int,
    val context: Context,
    val pager: Pager,
) : BaseItemBinder<Any>() {
    /**
     * Selects layout type 0, so this binder binds banner rows.
     */
    constructor(
        context: Context,
        pager: Pager,
        lifecycleOwner: LifecycleOwner
    ) : this(0, context, pager)

    /**
     * The overload with a recycler view selects layout type 1, which every when in this class
     * treats as the notice layout.
     */
    constructor(
        context: Context,
        pager: Pager,
        lifecycleOwner: LifecycleOwner,
        recyclerView: ParentNestedRecyclerView
    ) : this(1, context, pager)

    override fun layout(): Int = when (layoutType) {
        0 -> R.layout.item_home_module_banner
        else -> R.layout.item_home_module_notice
    }

    /**
     * The cast throws ClassCastException when the item is not a HomeMultiTypeBean. The payload is
     * cast to a nullable type, so a null payload gets past the early reads and fails only at the
     * !! further down.
     */
    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        when (layoutType) {
            0 -> {
                val data = item as HomeMultiTypeBean
                HomeViewUtil.applyMargin(holder.itemView, (data.payload as HomeModule?)?.theme?.extend?.margin)
                HomeViewUtil.recordRecentModule(data.payload as HomeModule?)
                // Views are looked up on the holder's existing item view, so any state set here
                // stays on that view for the next item bound to it unless it is set again.
                ItemHomeModuleBannerBinding.bind(holder.itemView).apply {
                    val currentTheme = ThemeHolder.brandTheme
                    com.facebook.appevents.cloudbridge.d_2.P(title, com.renvovia.theme.R.style.thm_text_brand)
                    com.facebook.appevents.cloudbridge.d_2.P(desc, com.renvovia.theme.R.style.thm_text_semi_bold)
                    // Asks the font for lining figures so digits in the title sit on the baseline
                    // at cap height.
                    title.setFontFeatureSettings("lnum")
                    title.text = (data.payload as HomeModule?)?.extend?.title?.text
                    val actionText = (data.payload as HomeModule?)?.extend?.action?.text
                    // An empty or missing action text makes desc INVISIBLE rather than GONE, so it
                    // keeps its layout space.
                    if (!actionText.isNullOrEmpty()) {
                        desc.visibility = View.VISIBLE
                        desc.text = actionText
                    } else {
                        desc.visibility = View.INVISIBLE
                    }
                    (data.payload as HomeModule?)?.theme?.color?.let {
                        title.paint.color = it.fontColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.BLACK
                        title.setTextColor(it.fontColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.BLACK)
                        desc.setTextColor(it.fontColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.BLACK)
                        root.setBackgroundColor(it.backgroundColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.WHITE)
                    }
                    // Only an explicit true starts the marquee. False or a missing flag marks it
                    // stopped and pauses any running marquee, so a recycled view that scrolled for
                    // an earlier item stands still.
                    if ((data.payload as HomeModule?)?.extend?.title?.isCarousel == true) {
                        title.startMarquee()
                    } else {
                        title.marqueeStarted = false
                        title.marquee?.pause()
                    }
                    // An empty action link counts as missing: action "" with title link "x" gives
                    // "x". If both are missing, the result is null.
                    val jumpUrl = (data.payload as HomeModule?)?.extend?.action?.jumpUrl
                        ?.takeIf { it.isNotEmpty() }
                        ?: (data.payload as HomeModule?)?.extend?.title?.jumpUrl

                    // The exposure event and the click listener go on the same root view and share
                    // jumpUrl, so the tracked link is the one handed to the click listener.
                    EventTracker.bindExposeClick(
                        root,
                        pager,
                        ExposeEvent(
                            EventTracker.createEvent(
                                "module",
                                "scene:list",
                                "app-62c1f471",
                            ).apply {
                                // sceneId and sceneType need a non-null payload; the !! throws
                                // NullPointerException otherwise.
                                sceneId = (data.payload as HomeModule?)!!.id
                                sceneType = (data.payload as HomeModule?)!!.type
                                // Records link, title, action text and the adapter position as a
                                // string, so position 3 becomes "3". dataFrom is "cache" only when
                                // the module came from cache and null otherwise.
                                extend = mapOf(
                                    "link" to jumpUrl,
                                    "title" to (data.payload as HomeModule?)?.extend?.title?.text,
                                    "actionText" to actionText,
                                    "moduleIndex" to position.toString(),
                                    "dataFrom" to if ((data.payload as HomeModule?)?.fromCache == true) "cache" else null,
                                )
                            },
                            null
                        ),
                        SwitchClickListener(13, this@HomeModuleItemBinder, jumpUrl)
                    )
                }
            }

            else -> {
                val data = item as HomeMultiTypeBean
                // Margin and recording run before the null-title check, so even a notice row
                // hidden below still gets its margin and is recorded.
                HomeViewUtil.applyMargin(holder.itemView, (data.payload as HomeModule?)?.theme?.extend?.margin)
                HomeViewUtil.recordRecentModule(data.payload as HomeModule?)
                ItemHomeModuleNoticeBinding.bind(holder.itemView).apply {
                    val titleText = (data.payload as HomeModule?)?.extend?.title?.text
                    // Only a null title hides the row; an empty string stays visible. GONE also
                    // removes the row's space, and return@apply leaves the block, skipping
                    // colours, marquee and tracking.
                    if (titleText == null) {
                        root.visibility = View.GONE
                        return@apply
                    } else {
                        // Visibility is set back explicitly because the reused view may have been
                        // hidden by an earlier item with no title.
                        root.visibility = View.VISIBLE
                    }
                    (data.payload as HomeModule?)?.theme?.color?.let {
                        text.paint.color = it.fontColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.BLACK
                        text.setTextColor(it.fontColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.BLACK)
                        root.setBackgroundColor(it.backgroundColor?.takeIf { com.bumptech.glide.d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                            ?.let { Color.parseColor(it) } ?: Color.WHITE)
                    }
                    text.text = titleText
                    // Scroll only when the text does not fit on one line
                    if (text.paint.measureText(titleText) > com.google.firebase.b_2.l()) {
                        text.startMarquee()
                        // Gravity switches together with the marquee state, so a reused view does
                        // not keep centring from a short text while it scrolls a long one.
                        text.gravity = Gravity.NO_GRAVITY
                    } else {
                        text.marqueeStarted = false
                        text.marquee?.pause()
                        text.gravity = Gravity.CENTER
                    }
                    // Uses the same link choice as the banner: a non-empty action link wins,
                    // otherwise the title link, which may be null.
                    val jumpUrl = (data.payload as HomeModule?)?.extend?.action?.jumpUrl?.takeIf { it.isNotEmpty() }
                        ?: (data.payload as HomeModule?)?.extend?.title?.jumpUrl
                    EventTracker.bindExposeClick(
                        root,
                        pager,
                        ExposeEvent(
                            EventTracker.createEvent(
                                "module",
                                "scene:list",
                                "app-62c1f471",
                            ).apply {
                                sceneId = (data.payload as HomeModule?)!!.id
                                sceneType = (data.payload as HomeModule?)!!.type
                                // Unlike the banner, the notice records no actionText field.
                                extend = mapOf(
                                    "link" to jumpUrl,
                                    "title" to (data.payload as HomeModule?)?.extend?.title?.text,
                                    "moduleIndex" to position.toString(),
                                    "dataFrom" to if ((data.payload as HomeModule?)?.fromCache == true) "cache" else null,
                                )
                            },
                            null
                        ),
                        MultiActionClickListener(1, this@HomeModuleItemBinder, jumpUrl.orEmpty())
                    )
                }
            }
        }
    }

    /**
     * Each layout type reports its own view type, 2 for banner and 0 for notice, so RecyclerView
     * keeps holders of the two layouts apart.
     */
    override fun viewType(): Int = when (layoutType) {
        0 -> 2
        else -> 0
    }
}
