/*
 * Handles a tap on one photo or video cell of MediaPickerAdapter by reading and changing the
 * adapter's shared selectedIds. For CUSTOMER_SERVICE, a tap toggles the item's id. Additions are
 * refused past maxCount and, for videos, above maxFileSizeMb. After a change it reports the new
 * count through selectionListener and rebinds the cell. For other sources, a photo tap passes its
 * uri to ImageCaptureActivity, and a video tap does nothing.
 */
package com.renvovia.business.widget.adapter

import android.view.View
import com.renvovia.business.R
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import app.context.AppContext
import app.context.ToastUtils
import imagesearch.AlbumPickHandler

/**
 * 相册项点击监听器
 * 处理图片或视频的点击事件,包括选择状态、文件大小检查和预览操作
 */
class PhotoItemClickListener(
    val adapter: MediaPickerAdapter,
    val index: Int,    // 数据列表中的下标
    val position: Int, // 适配器中的位置
    val itemType: Int  // 0: 图片, 其他: 视频
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (itemType) {
            0 -> { // 照片类型
                when (adapter.source) {
                    PhotoPickerView.FromSource.CUSTOMER_SERVICE -> {
                        // A second tap on a selected item removes its id. Removal is never limited
                        // by maxCount or size.
                        if (adapter.selectedIds.contains(adapter.imageUrls[index].id)) {
                            adapter.selectedIds.remove(adapter.imageUrls[index].id)
                        } else {
                            // 检查是否达到最大选择数
                            if (adapter.selectedIds.size >= adapter.maxCount) {
                                // When the limit is reached it shows a toast and returns, leaving
                                // selectedIds unchanged with no rebind and no count callback.
                                val context = AppContext.getApplication()
                                // If formatting with maxCount throws, the plain string without the
                                // argument is shown instead. That fallback is looked up even when
                                // formatting succeeds.
                                val formatted = runCatching {
                                    context.getString(R.string.media_select_file_limit_hint, adapter.maxCount)
                                }
                                val fallback = context.getString(R.string.media_select_file_limit_hint)
                                ToastUtils.show(1, formatted.getOrDefault(fallback))
                                return
                            }
                            adapter.selectedIds.add(adapter.imageUrls[index].id)
                        }
                        // The rebind lets onBindViewHolder redraw the check mark and overlay from
                        // the updated selectedIds.
                        adapter.notifyItemChanged(position)
                        adapter.selectionListener?.updateSelectedCount(adapter.selectedIds.size)
                    }
                    else -> {
                        // 非客服场景：直接打开所点击的图片
                        val listener = adapter.listener
                        if (listener != null) {
                            // Recomputes the data index from position and hasCameraHeader. It
                            // equals index as long as the header flag has not changed since the
                            // bind.
                            val uri = adapter.imageUrls[if (adapter.hasCameraHeader) position - 1 else position].uri
                            // The listener must be an AlbumPickHandler whose host is an
                            // ImageCaptureActivity. Otherwise the casts throw ClassCastException.
                            ImageCaptureActivity.onAlbumImageSelected(
                                (listener as AlbumPickHandler).host as ImageCaptureActivity,
                                uri
                            )
                        }
                    }
                }
            }
            else -> { // 视频类型
                when (adapter.source) {
                    PhotoPickerView.FromSource.CUSTOMER_SERVICE -> {
                        if (adapter.selectedIds.contains(adapter.imageUrls[index].id)) {
                            adapter.selectedIds.remove(adapter.imageUrls[index].id)
                        } else {
                            // 检查是否达到最大选择数
                            if (adapter.selectedIds.size >= adapter.maxCount) {
                                val context = AppContext.getApplication()
                                val formatted = runCatching {
                                    context.getString(R.string.media_select_file_limit_hint, adapter.maxCount)
                                }
                                val fallback = context.getString(R.string.media_select_file_limit_hint)
                                ToastUtils.show(1, formatted.getOrDefault(fallback))
                                return
                            }

                            // 检查视频文件大小限制
                            val fileSize = adapter.imageUrls[index].size ?: 0L
                            // The size is compared with maxFileSizeMb converted to bytes, for
                            // example 50 becomes 52,428,800. A null size counts as 0 and always
                            // passes.
                            if (fileSize > adapter.maxFileSizeMb * 1024 * 1024) {
                                val context = AppContext.getApplication()
                                val formatted = runCatching {
                                    context.getString(R.string.media_select_size_limit_hint, adapter.maxFileSizeMb)
                                }
                                val fallback = context.getString(R.string.media_select_size_limit_hint)
                                ToastUtils.show(1, formatted.getOrDefault(fallback))
                                return
                            }
                            
                            adapter.selectedIds.add(adapter.imageUrls[index].id)
                        }
                        // Here the count callback runs before the rebind, the reverse of the photo
                        // branch.
                        adapter.selectionListener?.updateSelectedCount(adapter.selectedIds.size)
                        adapter.notifyItemChanged(position)
                    }
                    else -> {}
                }
            }
        }
    }
}
