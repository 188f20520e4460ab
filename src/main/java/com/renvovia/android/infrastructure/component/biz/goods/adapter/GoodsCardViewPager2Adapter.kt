/*
 * Pages through a goods card's colors and shows each one as an image, or as a video with a cover
 * image when the item has view type 1. convert casts every item to a ColorBean and loads its image
 * through ColorImageLoader with the card's pager and goods bean. It also binds a video thumbnail
 * when there is one, then tags the page with its position. onClick reads that tag and hands the
 * tapped bean and its index to the listener.
 */
package com.renvovia.android.infrastructure.component.biz.goods.adapter

import android.view.View
import android.widget.ImageView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.goods.widget.FunctionHolder
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardImageLoadListener
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.theme.ThemeHolder
import app.bgfull.ColorImageLoader
import app.bgfull.GoodsCardClickListener
import skin.SkinConfig
import video.VideoPlayerManager

class GoodsCardViewPager2Adapter(
    val pager: Pager,
    val goodsItemBean: GoodsItemBean,
    items: List<MultiItemEntity>?,
    val videoCallback: VideoPlayerManager?
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(items), View.OnClickListener {
    val items: List<MultiItemEntity>?
    var imageLoadListener: GoodsCardImageLoadListener? = null
    var clickListener: GoodsCardClickListener? = null


    init {
        this.items = items
        // View type 0 is a plain image page and type 1 a video page, and each item's type picks
        // the layout.
        addItemType(0, R.layout.biz_component_recommend_viewpage)
        addItemType(1, R.layout.biz_component_recommend_viewpage_video)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        // Items of both view types must be ColorBean, or this cast fails.
        val colorBean = item as GoodsItemBean.ColorBean
        if (holder.itemViewType == 1) {
            val video = holder.getView<UucVideoView>(R.id.uvv_video)
            val contentPlayer = video.playerView
            contentPlayer.visibility = View.VISIBLE

            ColorImageLoader.loadColorImage(
                pager,
                goodsItemBean,
                colorBean,
                video.coverImageView,
                imageLoadListener
            )
            val url = colorBean.videoThumbUrl
            // Without a thumbnail URL, the video page shows only the cover loaded above.
            if (url != null) {
                videoCallback?.bindVideoThumb(video, url)
            }
        } else {
            val imageView = holder.getView<ImageView>(R.id.iv_goods)
            // Show the theme placeholder until the color image is loaded
            imageView.setImageDrawable(SkinConfig.placeholderDrawable())

            ColorImageLoader.loadColorImage(
                pager,
                goodsItemBean,
                colorBean,
                imageView,
                imageLoadListener
            )
        }
        // onClick reads this position tag back to find the tapped bean.
        holder.itemView.tag = holder.adapterPosition
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        TrackInstrument.trackViewOnClick(view)
        val position = view?.tag
        // Taps are ignored until a listener is set. The listener must be a FunctionHolder for the
        // cast below to succeed.
        if (position is Int && clickListener != null) {
            val colorBean = data[position] as GoodsItemBean.ColorBean
            (clickListener as FunctionHolder).function.invoke(colorBean, position)
        }
    }

    fun setOnClickListener(listener: GoodsCardClickListener?) {
        this.clickListener = listener
    }

}
