/*
 * Holds the views of a video cell: thumbnail, check mark, duration label and selection overlay,
 * which onBindViewHolder fills from imageUrls and selectedIds. The duration label shows minutes
 * and seconds. On creation the holder registers its root view with TrackInstrument for click
 * tracking.
 */
package com.renvovia.business.widget.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.business.R

/**
 * 视频项视图持有者
 * 用于展示视频项的UI组件,包含视频预览图、时长、选中状态等
 */
class VideoViewHolder(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
    init {
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    /**
     * 视频预览图片
     */
    val picImage: ImageView = itemView.findViewById(R.id.pic_img)
    
    /**
     * 选中状态标记图片
     */
    val selectedImage: ImageView = itemView.findViewById(R.id.selected_img)
    
    /**
     * 视频时长显示
     */
    val durationText: TextView = itemView.findViewById(R.id.video_duration_tv)
    
    /**
     * 选中状态覆盖层
     */
    val videoOverlay: View = itemView.findViewById(R.id.video_overlay_view)
}
