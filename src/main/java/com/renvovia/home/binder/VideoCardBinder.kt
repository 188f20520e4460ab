/*
 * Binds a home-feed card that plays one video. It sets the item to the width given at construction
 * and registers the card's video view and cover with the shared VideoPlayerManager. It then binds
 * exposure and click tracking and shows the optional title. The paging values and maxPosition
 * passed in decide which index is reported for exposure and whether tracking is bound at all.
 */
package com.renvovia.home.binder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import itembinder.BaseItemBinder
import app.home.HomeModuleCardItem
import app.soldalia.AndroidUtils
import app.tracking.EventTracker
import video.VideoPlayerManager
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import com.renvovia.android.library.bee.ClickHandler
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.R
import com.renvovia.home.util.HomeViewUtil

class VideoCardBinder(
    val context: Context,
    private val pager: Pager,
    lifecycleOwner: LifecycleOwner,
    recyclerView: ParentNestedRecyclerView,
    private val width: Int,
    private val playerManager: VideoPlayerManager,
    private val homeModule: HomeModule,
    private val homeContext: HomeContext,
    private val moduleIndex: Int,
    private val pageSize: Int?,
    private val pageIndex: Int?,
    private val maxPosition: Int?
) : BaseItemBinder<Any>() {

    override fun layout(): Int {
        return R.layout.item_home_resource_video
    }

    override fun viewType(): Int {
        return 1002
    }

    override fun convert(holder: BaseViewHolder, data: Any, position: Int) {
        // Both casts throw if this binder is handed data of another type, or a non-null payload
        // that is not ResourceImageData. A null payload is allowed and skips the video, tracking
        // and title.
        val item = data as HomeModuleCardItem
        val imageData = item.payload as ResourceImageData?
        holder.itemView.layoutParams.apply {
            this.width = this@VideoCardBinder.width
        }
        val videoView = holder.getView<UucVideoView>(R.id.video_view)

        // Removal runs before the null check, so a recycled holder reused for a card without
        // payload keeps no video from its previous card.
        playerManager.removeVideo(videoView)
        if (imageData != null) {
            // Material width 16 and height 9 give "16:9". It only takes effect when the video
            // view's params are ConstraintLayout params; other parents keep their own sizing.
            val ratio = "${imageData.material.width}:${imageData.material.height}"
            val layoutParams = videoView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.dimensionRatio = ratio
            }

            videoView.coverContainer.visibility = View.VISIBLE

            AndroidUtils.bindModuleImage(homeContext, pager, homeModule, videoView.coverImageView, imageData.material.videoCover, null)

            playerManager.addVideo(videoView, imageData.material.url)
        }

        val link = imageData?.material?.jumpUrl
        // 曝光相关
        if (imageData != null) {
            var pos = holder.adapterPosition
            // 仅当 pageIndex 和 pageSize 都有值时，才进行计算
            if (pageSize != null && pageIndex != null) {
                // Example: pageIndex 2, pageSize 10 and adapter position 3 give pos 23. With
                // maxPosition 20 that card gets no exposure or click binding, while a null
                // maxPosition binds every card.
                pos += pageIndex * pageSize // 全局索引 = 页码偏移 + 页面内索引
            }
            // 无配置 或者 索引小于配置
            if (maxPosition == null || (pos < maxPosition)) {
                val bean = EventTracker.createEvent("video:card", "scene:list", "app-8e3017eb").apply {
                    sceneType = item.homeModule.type
                    sceneId = item.homeModule.id
                    index = pos
                    // Null values stay in the map as nulls, and dataFrom is "cache" only for
                    // modules loaded from cache.
                    extend = mapOf(
                        "link" to link,
                        "title" to imageData?.title,
                        "url" to imageData?.material?.url,
                        "resourceId" to imageData?.material?.resourceId,
                        "setId" to item.homeModule.setId,
                        "itemTrack" to imageData?.itemTrack,
                        "duration" to imageData?.duration?.toString(),
                        "type" to imageData?.pinType,
                        "moduleIndex" to moduleIndex.toString(),
                        "dataFrom" to if (item.homeModule.fromCache) "cache" else null
                    )
                }
                val exposeEvent = ExposeEvent(bean, null)
                tracking.EventTracker.bindExposeAndClick(
                    holder.itemView,
                    pager,
                    exposeEvent,
                    ClickHandler(
                        this@VideoCardBinder,
                        3, link, item
                    ),
                    homeContext.exposeCallback
                )
            }
        }
        val title = imageData?.title
        // 标题
        if (title.isNullOrEmpty()) {
            holder.setGone(R.id.title, false)
        } else {
            holder.setVisible(R.id.title, true)
            holder.setText(R.id.title, imageData?.title)
            // 应用标题对齐
            HomeViewUtil.applyAlign(
                holder.getView(R.id.title),
                homeModule.theme?.align?.subTitle
            )

            // 应用标题字号
            HomeViewUtil.applyTextSize(
                holder.getView(R.id.title),
                homeModule.theme?.textSize?.subTitle,
                12f
            )
        }
    }
}
