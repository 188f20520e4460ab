package com.renvovia.details.upgrade.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.zoomimage.SmoothZoomImageView

/**
 * One page of the zoomable image list; the page is the zoom image itself.
 */
class ZoomImageViewHolder(val imageView: SmoothZoomImageView) : RecyclerView.ViewHolder(imageView)
