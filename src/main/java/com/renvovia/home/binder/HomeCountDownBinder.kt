/*
 * Renders a home countdown module. Each bind first resets the recycled title and subtitle, then
 * shows one of three states taken from the countdown times. Before the start time it shows that
 * time and schedules a rebind, while running it counts down to the end time, and with no end time
 * it shows a one-line text. It then sizes the background from the material's aspect ratio, builds
 * a tracking map, registers exposure and click handling, and loads the thumbnail. A pending rebind
 * is owned by an attach listener kept in the title's tag, so the next bind or a detach cancels it.
 */
package com.renvovia.home.binder

import app.device.EnvManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.R
import com.renvovia.home.util.HomeViewUtil
import com.renvovia.log.utils.LogUtil
import app.image.ImageLoadUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import itembinder.BaseItemBinder
import util.DensityUtils
import app.home.HomeMultiTypeBean
import tracking.EventTracker

internal class HomeCountDownBinder(
    private val context: Context,
    private val homeContext: HomeContext,
    private val pager: Pager,
    lifecycleOwner: LifecycleOwner,
    recyclerView: ParentNestedRecyclerView,
) : BaseItemBinder<Any>() {
    override fun layout(): Int {
        return R.layout.item_home_module_count_down
    }

    override fun viewType(): Int {
        return 3
    }

    override fun convert(
        baseViewHolder: BaseViewHolder,
        item: Any,
        position: Int,
    ) {
        bindCountDown(baseViewHolder, item as HomeMultiTypeBean, position)
    }

    /**
     * Collapses the row to zero height as well as GONE, so the list leaves no gap for it.
     */
    fun hideItemView(baseViewHolder: BaseViewHolder) {
        LogUtil.d("ItemBinderHomeCountDown", "hideItemView")
        baseViewHolder.itemView.visibility = View.GONE
        baseViewHolder.itemView.layoutParams.height = 0
    }

    fun bindCountDown(
        baseViewHolder: BaseViewHolder,
        item: HomeMultiTypeBean,
        pos: Int,
    ) {
        val homeModule = item.data as HomeModule?
        val material = homeModule?.displayBackground?.material

        // Without background material the module is not shown at all, even if countdown data
        // exists.
        if (material == null) {
            hideItemView(baseViewHolder)
            return
        }

        HomeViewUtil.applyMargin(baseViewHolder.itemView, homeModule?.theme?.extend?.margin)

        val tvSubTitle = baseViewHolder.getView<TextView>(R.id.subtitle)
        val tvTitle = baseViewHolder.getView<UucCountDownView>(R.id.text)

        // In right-to-left layouts the title gets a 2 dp top margin.
        if (EnvManager.isRtl(context)) {
            val layoutParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = DensityUtils.dp2px(context, 2f)
        }

        // Undo the previous binding first. Calling the stored listener's detach callback removes
        // its pending rebind, so a recycled view cannot later be rebound with an old item.
        tvTitle.reset()
        (tvTitle.tag as View.OnAttachStateChangeListener?)?.let {
            tvTitle.removeOnAttachStateChangeListener(it)
            it.onViewDetachedFromWindow(tvTitle)
        }
        tvTitle.tag = null
        sequenceOf<TextView>(tvSubTitle, tvTitle).forEach { it.text = null }

        val data = homeModule?.extend?.countdown
        if (data != null) {
            // Restores visibility and wrap-content height, undoing any collapse from an earlier
            // bind of this recycled view.
            baseViewHolder.itemView.visibility = View.VISIBLE
            baseViewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            tvSubTitle.visibility = View.VISIBLE
            val currentTimeMillis = System.currentTimeMillis()
            when {
                // Not started: the subtitle shows the notStarted text, and the title shows the
                // start time formatted with the default locale.
                currentTimeMillis < data.startTime -> {
                    LogUtil.d("ItemBinderHomeCountDown", "bindNotStartState")
                    tvSubTitle.text = data.notStarted?.text
                    val timeFormat = data.notStarted?.timeFormat ?: "HH:mm:ss dd/MM"
                    tvTitle.text =
                        SimpleDateFormat(
                            timeFormat,
                            Locale.getDefault(),
                        ).format(Date(data.startTime))
                    // For example, a start 90000 ms away posts the rebind 90 s later, and that
                    // rebind reaches the started branch.
                    val remainingTime = data.startTime - currentTimeMillis
                    // 到开始时间后重新绑定
                    val task = Runnable { bindCountDown(baseViewHolder, item, pos) }
                    EnvManager.mainHandler.postDelayed(task, remainingTime)
                    // The tag was cleared above, so a new listener is made here. Removing it
                    // before adding keeps it registered once, and the tag lets the next bind find
                    // it.
                    val attachListener =
                        tvTitle.tag as View.OnAttachStateChangeListener?
                            ?: object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                    EnvManager.mainHandler.removeCallbacks(task)
                                }
                            }
                    tvTitle.removeOnAttachStateChangeListener(attachListener)
                    tvTitle.tag = attachListener
                    tvTitle.addOnAttachStateChangeListener(attachListener)
                }

                else -> {
                    LogUtil.d("ItemBinderHomeCountDown", "bindStartedState ${data.endTime}")
                    // If the end time has already passed, the row collapses. Otherwise the view
                    // counts down to it and collapses when its callback runs.
                    if (data.endTime != null) {
                        if (currentTimeMillis > data.endTime!!) {
                            hideItemView(baseViewHolder)
                        } else {
                            tvSubTitle.text = data.started?.text
                            tvTitle.startCountDown(data.endTime!!) {
                                hideItemView(baseViewHolder)
                            }
                        }
                    } else {
                        // No end time: only the noTimeText line is shown.
                        tvSubTitle.visibility = View.GONE
                        tvTitle.text = data.started?.noTimeText
                    }
                }
            }
            // fontColor is parsed only when d_2.m accepts it with the six- or eight-hex-digit
            // pattern; otherwise the text is black.
            val textColor =
                homeModule
                    ?.theme
                    ?.color
                    ?.fontColor
                    ?.takeIf { d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})\$") }
                    ?.let { Color.parseColor(it) } ?: Color.BLACK
            sequenceOf(tvSubTitle, tvTitle).forEach { it.setTextColor(textColor) }
            val isNotStarted = currentTimeMillis < data.startTime
            // One-line means started with no end time, which matches the branch that hides the
            // subtitle. 16 and 10 are the fallback sizes when the theme gives none.
            val isOneLine =
                !isNotStarted && data.endTime == null
            val textSize =
                if (isOneLine) {
                    homeModule?.theme?.extend?.countdown?.oneLine
                } else {
                    homeModule?.theme?.extend?.countdown?.twoLine
                }
            HomeViewUtil.applyTextSize(tvTitle, textSize?.title, 16f)
            HomeViewUtil.applyTextSize(tvSubTitle, textSize?.subTitle, 10f)
        } else {
            hideItemView(baseViewHolder)
        }

        // Collapsed rows, including those whose end time has elapsed, skip background sizing and
        // tracking.
        if (baseViewHolder.itemView.visibility == View.VISIBLE) {
            if (homeModule != null) {
                val ivBg = baseViewHolder.getView<View>(R.id.module_background)
                ivBg.apply {
                    background = null
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // 根据宽高比例计算并设置高度
                with(ivBg) {
                    homeModule.displayBackground?.material?.let { moduleData ->
                        layoutParams.apply {
                            val themeMargin = homeModule.theme?.extend?.margin
                            val computeLRmargins = (themeMargin?.left ?: 0) + (themeMargin?.right ?: 0)
                            // Width is b_2.l() less the module's left and right margins converted
                            // from dp, and height keeps the material's ratio. For example, 1080
                            // with 24 dp of margins converting to 72 px gives 1008, and a 750×300
                            // material then gives 1008*300/750 = 403.
                            val screenWidth =
                                b_2.l() - DensityUtils.dp2px(this@HomeCountDownBinder.context, computeLRmargins.toFloat())

                            // A zero material width with a nonzero height makes the division
                            // infinite, and toInt then yields Int.MAX_VALUE.
                            val itemHeight = (screenWidth * 1f * moduleData.height / moduleData.width).toInt()
                            width = screenWidth
                            height = itemHeight
                        }
                        ivBg.layoutParams = layoutParams

                        // Tracking extras: missing start or end times become the text "null", and
                        // imgLoadedTime starts at 0.
                        val itemMap = mutableMapOf<String, String?>()
                        with(itemMap) {
                            put("link", moduleData.jumpUrl)
                            put("url", moduleData.url)
                            put("resourceId", moduleData.resourceId)
                            put("setId", homeModule.setId)
                            put("startTime", homeModule.extend?.countdown?.startTime.toString())
                            put("endTime", homeModule.extend?.countdown?.endTime.toString())
                            // These !! hold because this block runs only when
                            // displayBackground.material is non-null.
                            put("itemTrack", homeModule.displayBackground!!.itemTrack)
                            put("duration", homeModule.displayBackground!!.duration.toString())
                            put("type", homeModule.displayBackground!!.pinType)
                            put("moduleIndex", pos.toString())
                            put("dataFrom", if (homeModule.fromCache) "cache" else null)
                            put("imgLoadedTime", "0") // 默认
                        }

                        // The event is labelled as a video or image background by the material's
                        // isVideo flag. It carries the module id, the module type and the extras
                        // map.
                        val bean =
                            EventTracker.createEventBean(
                                4,
                                if (moduleData.isVideo) "background:video" else "background:img",
                                "scene:list",
                                null,
                            )
                        bean.sceneId = homeModule.id
                        bean.sceneType = homeModule.type
                        bean.code = "app-5bb61bb7"
                        bean.extend = itemMap
                        val expo = ExposeEvent(bean, null)
                        // Clicks go through MultiActionClickListener with this binder and the
                        // material. The listener and the exposure event are then bound to the
                        // background view, together with the page and the home context's resource
                        // callback.
                        val listener =
                            MultiActionClickListener(
                                homeModule,
                                13,
                                this@HomeCountDownBinder,
                                moduleData,
                            )

                        // 处理曝光和点击
                        EventTracker.bindExposeAndClick(
                            this@with,
                            pager,
                            expo,
                            listener,
                            homeContext.resourceExposeCallback,
                        )

                        // 加载背景图
                        val imgUrl = moduleData.url
                        // The dispatcher gets the same itemMap instance and is stored in the
                        // background's tag before the thumbnail load starts.
                        val itemTrackBean = TaggedDispatcher(13, ivBg, itemMap)
                        ivBg.tag = itemTrackBean
                        ImageLoadUtils.loadThumbnail(imgUrl, itemTrackBean)
                    }
                }
            }
        }
    }
}
