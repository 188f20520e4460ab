/*
 * Shows each comment image from dataList in its own RecyclerView row, cropped to fill the frame.
 * onCreateViewHolder inflates the row binding and onBindViewHolder fills it for the entry at that
 * position. An entry with an empty or null URL shows the theme logo in the row's placeholder view.
 * Any other entry is loaded through ImageLoader, which gets the row view and the same logo as its
 * progress listener.
 */
package com.renvovia.details.reviews

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.body.details.CommentImageResponseBody
import com.renvovia.details.databinding.DetailsReviewsDetailsItemImageBinding
import com.renvovia.theme.R
import imageloader.ImageLoader
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import placeholder.PlaceholderCallback
import kotlin.math.roundToInt

class ReviewsDetailsPicsAdapter(private val context: Context, private val dataList: List<CommentImageResponseBody>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ReviewsDetailsPicsViewHolder; any
        // other holder type would throw ClassCastException here.
        val itemHolder = holder as ReviewsDetailsPicsViewHolder
        val itemEntity: CommentImageResponseBody = dataList.get(position)
        itemHolder.binding.gicPic.setScaleType(ImageView.ScaleType.CENTER_CROP)
        val gicPic = itemHolder.binding.gicPic
        val imageUrl = itemEntity.imageUrl
        val placeholderRes = R.drawable.thm_new_logo_iv
        val imageView = gicPic.imageView
        if (TextUtils.isEmpty(imageUrl)) {
            val placeholderView = gicPic.placeholderView
            placeholderView.setImageResource(placeholderRes)
            // Rows are recycled, so hiding the image view stops a picture left from an earlier
            // entry from showing behind the logo.
            imageView.visibility = View.INVISIBLE
            placeholderView.visibility = View.VISIBLE
        } else {
            // Keep an empty image view hidden until the image has loaded
            if (imageView.drawable == null) {
                // A recycled view that still holds a drawable stays visible while the new URL
                // loads.
                imageView.visibility = View.INVISIBLE
            }
            ImageLoader.getInstance().load(
                imageView,
                ImageRequest(GlideLoadParams().apply {
                    url = imageUrl
                    this.imageView = imageView
                    progressListener = PlaceholderCallback(gicPic, placeholderRes, null)
                })
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return ReviewsDetailsPicsViewHolder(DetailsReviewsDetailsItemImageBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ReviewsDetailsPicsViewHolder(val binding: DetailsReviewsDetailsItemImageBinding) : RecyclerView.ViewHolder(binding.root)
}
