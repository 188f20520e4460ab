/*
 * Holds the views of a photo cell: thumbnail, check mark and selection overlay, which
 * onBindViewHolder fills from imageUrls and selectedIds. On creation it registers its root view
 * with TrackInstrument for click tracking.
 */
package com.renvovia.business.widget.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.business.R

/**
 * 照片项视图持有者类
 * 用于展示单个照片项的视图组件
 */
class PhotoViewHolder(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
    init {
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    /** 照片预览图片视图 */
    val picImage: ImageView = itemView.findViewById(R.id.pic_img)
    
    /** 选中状态标记图片视图 */
    val selectedImage: ImageView = itemView.findViewById(R.id.selected_img)
    
    /** 选中状态覆盖层视图 */
    val videoOverlay: View = itemView.findViewById(R.id.video_overlay_view)
}
