/*
 * Backs a full-screen zoom pager of goods images and videos. Each item's picture type picks the
 * page layout. Type 4 builds a container holding a zoomable image and a SimpleVideoView, and every
 * other type builds a zoomable image alone. Binding a video item tags the video view with its
 * position and adds it to videoViews. updateVideoPlayback then uses those tags to start the
 * selected page's video and pause the others. Image items load originalPic, with picThumb
 * requested as a Glide thumbnail.
 */
package com.renvovia.details.zoom.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.details.R
import com.renvovia.zoomimage.SmoothZoomImageView

import imageconfig.ImageConfig
import imageconfig.ImageConfigBuilder
import imageconfig.ImageQuality

import imageloader.ImageLoader

import imagerule.ImageRules

import imagesize.ImageSize

import imagestrategy.GlideImageLoaderStrategy

import network.NetworkUtil

class ZoomImageAdapterNew(data: ArrayList<DetailsGoodsImage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the very list passed to the constructor, not a copy, so changes the caller makes to
     * that list show up on the next bind.
     */
    @JvmField
    val images: MutableList<DetailsGoodsImage>

    /**
     * Filled in onBindViewHolder with each video view that is bound; updateVideoPlayback walks
     * every entry.
     */
    @JvmField
    val videoViews = ArrayList<SimpleVideoView>()

    /**
     * Margin passed to each video's progress bar, applied on bind and again when its page is
     * selected.
     */
    @JvmField
    var progressBottomMargin = 0

    init {
        images = data
    }

    /**
     * Only a muted, selected video is started: when autoplay is enabled for the current country,
     * or otherwise when getNetworkType returns 5. Example: the map holds false for the country and
     * the network type is 3, so the video stays paused.
     */
    fun updateVideoPlayback(selectedPosition: Int) {
        for (videoView in videoViews) {
            // The tag is the Int position set on bind, so comparing it with selectedPosition
            // matches the selected page's video.
            if (videoView.tag == selectedPosition) {
                if (videoView.isMuted) {
                    // Comparing with != false makes a missing country entry (null) behave like
                    // true.
                    if (SiteConfigHolder.config.countryIsAutoPlayMap[CountryConfig.countryOrDefault] != false) {
                        videoView.play()
                    } else if (NetworkUtil.getNetworkType(videoView.context) == 5) {
                        videoView.play()
                    }
                }
                videoView.setProgressBottomMargin(progressBottomMargin)
            } else {
                // Every other video is paused, but only if it is playing.
                if (videoView.isPlaying()) {
                    videoView.pause()
                }
            }
        }
    }

    /**
     * Both branches give the image view the same id, so ZoomImageHolder can always find it; only
     * type 4 adds a view with the video id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.getContext())
        container.setLayoutParams(
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        if (viewType == 4) {
            val zoomImageView = SmoothZoomImageView(parent.getContext())
            zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val imgParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            zoomImageView.setId(R.id.goods_details_zoom_imageview)
            // setIsScale is called on the class itself, not on this zoomImageView instance.
            SmoothZoomImageView.setIsScale(true)
            container.addView(zoomImageView, imgParams)

            val videoView = SimpleVideoView(parent.getContext())
            videoView.setZoomPage(true)
            val videoParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            videoView.setId(R.id.goods_details_zoom_video)
            // Added after the image view, so the FrameLayout draws the video view on top of it.
            container.addView(videoView, videoParams)
        } else {
            val zoomImageView = SmoothZoomImageView(parent.getContext())
            zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            zoomImageView.setId(R.id.goods_details_zoom_imageview)

            SmoothZoomImageView.setIsScale(true)
            // Only plain image pages set readMode and a disappearScale of 0.1f.
            zoomImageView.readMode = true
            zoomImageView.disappearScale = 0.1f
            container.addView(zoomImageView, params)
        }

        return ZoomImageHolder(container)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ZoomImageHolder
        val item = images[position]
        val type = getItemViewType(position)

        if (type == 4) {
            val videoView = vh.videoView
            // Null checks follow the holder's nullable videoView; holders created for type 4
            // always contain one.
            videoView?.setGoodsId(item.goodsId)
            videoView?.setColorId(item.colorId)
            videoView?.setMuteOnStart(true)
            // The cover and the data source are each set only when their URL is non-empty.
            if (!TextUtils.isEmpty(item.poster)) {
                videoView?.coverImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
                videoView?.loadCover(item.poster, null)
            }
            if (!TextUtils.isEmpty(item.picThumb) && videoView != null) {
                // For video items, picThumb is used as the video's data source.
                videoView.setDataSource(item.picThumb)
            }
            if (videoView != null) {
                // The position tag lets updateVideoPlayback find the selected page's video
                videoView.setTag(position)
                videoViews.add(videoView)
            }
            videoView?.setProgressBottomMargin(progressBottomMargin)
        } else {
            val options = ImageConfigBuilder()
            options.url = item.picThumb
            options.priority = Priority.IMMEDIATE
            options.size = ImageSize(Int.MIN_VALUE, Int.MIN_VALUE, 12)
            // The picThumb request, at IMMEDIATE priority, becomes the Glide thumbnail of the
            // originalPic load below, so it can show while the full picture loads.
            val thumbnailRequest =
                GlideImageLoaderStrategy.thumbnailRequest(vh.imageView.getContext(), ImageConfig(options))

            val imageView = vh.imageView
            val config = ImageRules.getRule(imageView.getContext(), 0)
            // The quality setting stays null when ImageRules returns no rule, and the load goes
            // ahead without it.
            var loaderOptions: ImageQuality? = null
            if (config != null) {
                loaderOptions = ImageQuality(5, 1)
                loaderOptions.quality = config.q
                loaderOptions.hd = config.hd
            }

            val imageLoader = ImageLoader.getInstance()
            val builder = ImageConfigBuilder()
            builder.url = item.originalPic
            builder.imageView = imageView
            builder.quality = loaderOptions
            builder.theme = wendu.dsbridge.a.a()
            builder.thumbnail = thumbnailRequest
            imageLoader.loadImage(imageView, ImageConfig(builder))
        }
        // Set for both types on the image view, for example "image_detail_banner_2" for position
        // 2; the video view keeps its own Int tag.
        vh.imageView.setTag("image_detail_banner_$position")
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The item's getPicType value is the view type, so RecyclerView reuses holders only between
     * items of the same type, and 4 selects the video layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = images[position]
        return item.getPicType()
    }

    /**
     * Both views are looked up by id once per holder; videoView is null for holders built for any
     * type other than 4.
     */
    class ZoomImageHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val imageView: SmoothZoomImageView

        @JvmField
        val videoView: SimpleVideoView?

        init {
            imageView = itemView.findViewById<SmoothZoomImageView>(R.id.goods_details_zoom_imageview)
            videoView = itemView.findViewById<SimpleVideoView>(R.id.goods_details_zoom_video)
        }
    }
}
