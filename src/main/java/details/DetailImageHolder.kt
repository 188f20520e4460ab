package details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.zoomimage.SmoothZoomImageView

/**
 * One page of the zoomed goods images: the zoom image, and for a video page the video over it.
 */
class DetailImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var imageView: SmoothZoomImageView

    /** Only video pages (type 4) have one. */
    var videoView: SimpleVideoView? = null
}
