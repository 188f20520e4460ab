/*
 * Shows a grid of local media items, with an optional leading "add photos" cell, using three cell
 * layouts chosen by view type. getItemCount and getItemViewType shift positions by one when
 * hasCameraHeader is true, and onBindViewHolder applies the same shift to find each cell's index
 * in imageUrls. Selection state lives in selectedIds. PhotoItemClickListener changes it and then
 * asks the adapter to rebind the tapped cell, so the check mark and overlay always follow the
 * list. Each bound cell gets a click listener wrapped with page tracking data, and the same data
 * is passed to b0_2.b.
 */
package com.renvovia.business.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.databinding.BusinessAlbumPicItemLayoutBinding
import com.renvovia.business.databinding.BusinessAlbumUploadPhoneLayoutBinding
import com.renvovia.business.databinding.BusinessAlbumVideoItemLayoutBinding
import com.renvovia.business.util.MediaItem
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.library.bean.NbEventBean
import app.coupon.ui.ClickDispatcher
import app.image2.MultiDelegate
import app.cache.network.ImageLoadCallback
import java.util.Locale

class MediaPickerAdapter(
    val context: Context,
    var imageUrls: List<MediaItem>,
    val listener: PickerAdapterMarker?,
    val selectionListener: ImageLoadCallback?,
    var hasCameraHeader: Boolean,
    val source: PhotoPickerView.FromSource,
    val maxFileSizeMb: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Upper bound on selectedIds. PhotoItemClickListener refuses any new selection once the list
     * already holds 3 ids.
     */
    val maxCount = 3
    /**
     * Side length given to every cell in onCreateViewHolder. It is a quarter of what remains after
     * subtracting three times the second value from the first, and integer division truncates the
     * result.
     */
    val itemSize = (b_2.l() - b_2.h(context, 1) * 3) / 4
    /**
     * Holds MediaItem ids rather than positions, so the lookups in onBindViewHolder do not depend
     * on the header offset.
     */
    var selectedIds: MutableList<Long> = mutableListOf()

    /**
     * Returns the total number of items in the data set.
     * If camera header is enabled, adds 1 to the list size.
     * @return The number of items in the data set.
     */
    override fun getItemCount(): Int {
        // The header takes one extra slot, for example 5 items with the header give 6 cells.
        return if (hasCameraHeader) imageUrls.size + 1 else imageUrls.size
    }

    /**
     * 获取指定位置的项目视图类型
     * @param position 项目位置
     * @return 视图类型：0(图片)、1(添加照片入口)、2(视频)
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // The header is always at position 0. Without it, position 0 is a normal data item.
            position == 0 && hasCameraHeader -> 1
            // Any mime type containing "video", such as "video/mp4", gives type 2. Everything
            // else, including images, falls through to 0.
            imageUrls[if (hasCameraHeader) position - 1 else position].mimeType.contains("video") -> 2
            else -> 0
        }
    }
    /**
     * 绑定数据到视图持有者
     * @param holder 视图持有者
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fromSource = source
        when {
            // 处理图片类型视图
            holder is PhotoViewHolder -> {
                // Removes the header offset, for example position 3 with the header maps to
                // imageUrls[2].
                val dataIndex = if (hasCameraHeader) position - 1 else position

                // The check mark only appears for CUSTOMER_SERVICE, the only source in which a tap
                // toggles selection.
                holder.selectedImage.visibility = if (fromSource == PhotoPickerView.FromSource.CUSTOMER_SERVICE) View.VISIBLE else View.GONE
                holder.selectedImage.isSelected = selectedIds.contains(imageUrls[dataIndex].id)
                // The overlay uses the same selectedIds test as isSelected, so it is visible
                // exactly when the item is selected.
                holder.videoOverlay.visibility = if (selectedIds.contains(imageUrls[dataIndex].id)) View.VISIBLE else View.GONE
                val imageWrapper = MultiDelegate.getInstance()
                imageWrapper.loadImageInto(holder.picImage, imageUrls[dataIndex].uri)
                
                val itemView = holder.itemView
                val pager = PageManager.pager
                // The data index goes in as the tenth argument. The same bean object is shared by
                // the click wrapper and the b0_2.b call.
                val bean = NbEventBean(
                    null, null, null, null, null, null, null, null, null,
                    dataIndex, null, null, null, "app-09d28eea"
                )
                // itemType 0 sends the tap to the photo branch. The listener needs dataIndex to
                // read imageUrls and position for notifyItemChanged.
                val clickEvent = PhotoItemClickListener(this@MediaPickerAdapter, dataIndex, position, 0)
                val converter = a_2.g(pager, "pager", bean, "data")
                // The listener is replaced on every bind, so a recycled holder never keeps the
                // previous item's index.
                itemView.setOnClickListener(BindClickListener(0, clickEvent, converter, bean, pager))
                b0_2.b(itemView, pager, bean, converter, null)
            }
            // 处理视频类型视图
            holder is VideoViewHolder -> {
                val dataIndex = if (hasCameraHeader) position - 1 else position

                // Duration is treated as milliseconds, and null shows as "00:00". For example
                // 125000 gives 125 s and "02:05". Minutes are not wrapped at 60, so 3725 s shows
                // "62:05".
                val totalSeconds = (imageUrls[dataIndex].duration ?: 0L) / 1000
                holder.durationText.text = String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
                holder.selectedImage.visibility = if (fromSource == PhotoPickerView.FromSource.CUSTOMER_SERVICE) View.VISIBLE else View.GONE
                holder.selectedImage.isSelected = selectedIds.contains(imageUrls[dataIndex].id)
                holder.videoOverlay.visibility = if (selectedIds.contains(imageUrls[dataIndex].id)) View.VISIBLE else View.GONE
                val imageWrapper = MultiDelegate.getInstance()
                imageWrapper.loadImageInto(holder.picImage, imageUrls[dataIndex].uri)

                val itemView = holder.itemView
                val pager = PageManager.pager
                val bean = NbEventBean(
                    null, null, null, null, null, null, null, null, null,
                    dataIndex, null, null, null, "app-09d28eea"
                )
                // itemType 1 sends the tap to the video branch, which also enforces the file size
                // limit.
                val clickEvent = PhotoItemClickListener(this@MediaPickerAdapter, dataIndex, position, 1)
                val converter = a_2.g(pager, "pager", bean, "data")
                itemView.setOnClickListener(BindClickListener(0, clickEvent, converter, bean, pager))
                b0_2.b(itemView, pager, bean, converter, null)
            }

            // 处理添加照片入口
            holder is ItemViewHolder -> {
                // The header cell has no data index, so its bean carries only the fixed string.
                val itemView = holder.itemView
                val pager = PageManager.pager
                val bean = NbEventBean(
                    null, null, null, null, null, null, null, null, null,
                    null, null, null, null, "app-2fc774a2"
                )
                // Taps on the header go to ClickDispatcher with this adapter, not to
                // PhotoItemClickListener.
                val clickEvent = ClickDispatcher(this@MediaPickerAdapter, 16)
                // Uses the default converter instead of one built from pager and bean as in the
                // photo and video branches.
                val converter = ExposeConverters.getDefault()
                itemView.setOnClickListener(BindClickListener(0, clickEvent, converter, bean, pager))
                b0_2.b(itemView, pager, bean, converter, null)
            }
        }
    }

    /**
     * 创建视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        
        // Types 0 and 2 match getItemViewType. Any other value, including 1, inflates the header
        // layout.
        return when (viewType) {
            0 -> {
                val binding = BusinessAlbumPicItemLayoutBinding.inflate(layoutInflater, parent, false)
                val rootView = binding.root
                // These layout params replace the ones from inflation, so every cell is an
                // itemSize square.
                rootView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
                PhotoViewHolder(rootView)
            }

            2 -> {
                val binding = BusinessAlbumVideoItemLayoutBinding.inflate(layoutInflater, parent, false)
                val rootView = binding.root
                rootView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
                VideoViewHolder(rootView)
            }

            else -> {
                val binding = BusinessAlbumUploadPhoneLayoutBinding.inflate(layoutInflater, parent, false)
                val rootView = binding.root
                rootView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
                // The label is set once at creation, since it does not depend on position.
                binding.tvAddPhoto.text = context.getString(R.string.image_search_album_add_photos)
                val viewHolder = ItemViewHolder(rootView)
                // The header holder registers its tracking here. Photo and video holders do it in
                // their own init blocks.
                TrackInstrument.trackViewOnClick(ItemViewHolder::class.java, rootView)
                viewHolder
            }
        }
    }
}
