/*
 * Fills a RecyclerView with one full-size zoomable image per entry, loading each imageUrl through
 * the shared image loader. A photo tap reports the entry shown on that page to clickListener.
 */
package com.renvovia.details.upgrade.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.theme.R
import com.renvovia.zoomimage.SmoothZoomImageView
import app.image2.MultiDelegate
import app.imageload.GravityConfig
import app.imageload.GlideLoadParams as ImageLoadParams
import app.imageload.ImageRequest

class ZoomImageAdapter(
    private val images: ArrayList<ImageCommonBody>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: ((model: ImageCommonBody) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is built in code with no layout file. MATCH_PARENT in both directions makes
        // each image fill the RecyclerView.
        val imageView = SmoothZoomImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            scaleType = ImageView.ScaleType.FIT_CENTER
            setImagePaintColor(Color.TRANSPARENT)
        }
        return ZoomImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ZoomImageViewHolder
        val item = images[position]
        
        val imageSrc: String? = item.imageUrl
        // The request names the holder's own view both as the load target and inside the params.
        MultiDelegate.getInstance().loadImageIntoView(viewHolder.imageView, ImageRequest(
            ImageLoadParams().apply {
                url = imageSrc
                imageView = viewHolder.imageView
                errorId = R.drawable.thm_place_holder
                transition = GravityConfig(0, 2, 0)
            }
        ))

        // The listener is set again on every bind, so a recycled view reports the entry it now
        // shows. clickListener is read at tap time and may be assigned after binding.
        viewHolder.imageView.setOnPhotoTapListener { _, _, _ ->
            clickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = images.size
}
