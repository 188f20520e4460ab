/*
 * Backs a full-screen RecyclerView pager of product media. Each item becomes a FrameLayout holding
 * a zoomable image, and items whose picType is 4 also get a SimpleVideoView stacked over that
 * image. getItemViewType feeds picType into onCreateViewHolder to pick the layout, and
 * onBindViewHolder either configures the video view or loads the original picture through the
 * image loader. Every bound video view is recorded in videoViews, which the host drives through
 * onPositionSelected when the page changes, pauseVideos when pausing, and releaseVideos to stop
 * and forget them all. progressBottomMargin is read at bind and selection time, so it must be set
 * before those calls to take effect.
 */
package details

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.details.R
import com.renvovia.zoomimage.SmoothZoomImageView
import imageconfig.ImageConfigHolder
import app.image2.MultiDelegate
import app.locale.AnalyticsHelper

class DetailImageAdapter(private val items: MutableList<DetailsGoodsImage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Video views collected in bind order, each tagged with its adapter position, which
     * onPositionSelected matches against; only releaseVideos empties it.
     */
    private val videoViews = ArrayList<SimpleVideoView?>()

    /**
     * Pauses only the views that are currently playing and keeps the list intact, so
     * onPositionSelected can play them again later.
     */
    fun pauseVideos() {
        for (view in videoViews) {
            if (view!!.isPlaying) {
                view.pause()
            }
        }
    }

    /**
     * Stops every recorded view and then drops the references, so pauseVideos and
     * onPositionSelected act on nothing until new binds refill the list.
     */
    fun releaseVideos() {
        for (view in videoViews) {
            view!!.stop()
        }
        videoViews.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's picType is used directly as the view type, and 4 selects the video layout in
        // both onCreateViewHolder and onBindViewHolder.
        return items[position!!]!!.picType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The root matches its parent so each page fills the viewport, and every child below also
        // matches the root.
        val rootView = FrameLayout(parent.context)
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootView.layoutParams = layoutParams

        // Type 4 is a video item: zoom image plus a video view on top
        if (viewType == 4) {
            val zoomVideoView = SmoothZoomImageView(parent.context)
            zoomVideoView.scaleType = ImageView.ScaleType.FIT_CENTER
            val params1 = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Both branches give the image the same id so that the lookup after the branch finds
            // it in either layout.
            zoomVideoView.id = R.id.goods_details_zoom_imageview
            SmoothZoomImageView.setIsScale(true)
            rootView.addView(zoomVideoView, params1)

            // Added after the image, so it is drawn above it.
            val videoView = SimpleVideoView(parent.context)
            videoView.zoomPage = true
            val params2 = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            videoView.setId(R.id.goods_details_zoom_video)
            rootView.addView(videoView, params2)
        } else {
            val zoomView = SmoothZoomImageView(parent.context)
            zoomView.scaleType = ImageView.ScaleType.FIT_CENTER
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            zoomView.id = R.id.goods_details_zoom_imageview
            SmoothZoomImageView.setIsScale(true)
            // Only the image-only layout enables this edge-finish behaviour with an offset of
            // 0.1f; the video layout leaves both at their defaults.
            zoomView.toEdgeFinishEventAble = true
            zoomView.finishPhotoActivityOffset = 0.1f
            rootView.addView(zoomView, params)
        }

        val holder = DetailImageHolder(rootView)
        holder.imageView = rootView.findViewById<SmoothZoomImageView>(R.id.goods_details_zoom_imageview)
        // In the image-only layout no view has this id, so findViewById returns null and bind
        // reaches the video view only through safe calls.
        holder.videoView = rootView.findViewById<SimpleVideoView>(R.id.goods_details_zoom_video)
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DetailImageHolder
        val item = items[position]
        if (getItemViewType(position) == 4) {
            // In the video branch the poster and the data source taken from picThumb are applied
            // only when their strings are non-empty, and playback is set to start muted.
            viewHolder.videoView?.goodsId = item!!.getGoodsId()
            viewHolder.videoView?.colorId = item.getColorId()
            viewHolder.videoView?.muteOnStart = true
            if (!TextUtils.isEmpty(item.poster)) {
                viewHolder.videoView?.coverImageView
                    ?.setScaleType(ImageView.ScaleType.FIT_CENTER)
                viewHolder.videoView?.loadCoverImage(
                    item.poster,
                    null
                )
            }
            if (!TextUtils.isEmpty(item.picThumb)) {
                viewHolder.videoView?.setDataSource(item.picThumb)
            }
            viewHolder.videoView?.let {
                // The tag is the adapter position, which is how onPositionSelected tells which
                // video is on screen.
                it.setTag(position)
                videoViews.add(it)
            }
            viewHolder.videoView?.setProgressBottomMargin(progressBottomMargin)
        } else {
            // In the image branch, image rule 0 replaces both gravity values passed to
            // GravityConfig, -1 and 1, whenever that rule exists.
            val context = viewHolder.imageView.context
            val defaultHolder = ImageConfigHolder.getImageRule(context, 0)
            val imageLoader = MultiDelegate.getInstance()
            val loadParams = GlideLoadParams()
            loadParams.url = item.getOriginalPic()
            loadParams.imageView = viewHolder.imageView
            val gravityConfig = GravityConfig(-1, 1)
            if (defaultHolder != null) {
                gravityConfig.gravityY = defaultHolder.q
                gravityConfig.gravityX = defaultHolder.hd
            }
            loadParams.transition = gravityConfig
            loadParams.transformation = AnalyticsHelper.createService()
            imageLoader.loadImageIntoView(viewHolder.imageView, ImageRequest(loadParams))
        }
        // Runs for both view types and gives each page's image a tag such as image_detail_banner_3
        // for position 3.
        viewHolder.imageView
            .setTag("image_detail_banner_$position")
    }

    /**
     * Bottom margin for each video's progress bar, applied at bind time and again when the video's
     * page is selected.
     */
    var progressBottomMargin = 0

    /**
     * Plays the video whose tag equals position and pauses every other playing one; for example,
     * selecting page 2 starts the view tagged 2 if it is paused and pauses a playing view tagged
     * 0.
     */
    fun onPositionSelected(position: Int) {
        for (view in videoViews) {
            if (view!!.getTag() == position) {
                // Only a paused view is asked to play, so selecting a page whose video is already
                // running makes no play call.
                if (view.paused) {
                    // When autoplay is off for the current country, only play on network type 5
                    if (SiteConfigHolder.config.countryIsAutoPlayMap[CountryConfig.getCountryOrDefault()] == false) {
                        // The view plays here only when b0_2.l returns 5 for its context.
                        if (b0_2.l(view.context) == 5) {
                            view.play()
                        }
                    } else {
                        view.play()
                    }
                }
                // The margin is reapplied on every selection, even when no play call is made.
                view.setProgressBottomMargin(progressBottomMargin)
            } else {
                if (view.isPlaying) {
                    view.pause()
                }
            }
        }
    }
}
