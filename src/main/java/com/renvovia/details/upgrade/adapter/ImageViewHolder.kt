package com.renvovia.details.upgrade.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One thumbnail of a review's image row; the row item is the image itself.
 */
class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
