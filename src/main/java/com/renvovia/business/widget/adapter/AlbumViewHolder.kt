package com.renvovia.business.widget.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.R

/**
 * One album row of the album list: its cover image, name and media count.
 */
class AlbumViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
    val cover: ImageView = itemView.findViewById(R.id.album_pic_iv)

    val name: TextView = itemView.findViewById(R.id.album_title_tv)

    val count: TextView = itemView.findViewById(R.id.album_pic_count_tv)
}
