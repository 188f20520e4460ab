/*
 * Keeps the capture screen's picture picker fold state in step with its bottom sheet. While
 * sliding, each offset is compared with the previous one to tell direction. Settling at expanded
 * or collapsed forces the matching flag and resets the stored offset. Every path refreshes the
 * fold and sort views after changing the flag.
 */
package com.renvovia.dynamic.image.search.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.dynamic.image.search.databinding.ActivityImageCaptureBinding
import sheet.SheetCallback

class ImageCaptureBottomSheetCallback(
    private val activity: ImageCaptureActivity
) : SheetCallback() {
    /**
     * Offset from the previous slide or settle, kept only to tell upward motion from downward.
     */
    private var lastSlideOffset = 0f
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val binding = activity.binding ?: return
        // Rising past 0.5 expands, e.g. 0.4 then 0.6. Rising below 0.5 changes nothing. Any fall
        // or unchanged offset under 0.5 collapses, e.g. 0.6 then 0.4, while a fall that stays
        // above 0.5 is ignored.
        if (slideOffset - this.lastSlideOffset > 0f) {
            if (slideOffset > 0.5f) {
                binding.picturePickerView.expanded = true
                binding.picturePickerView.updateFoldStateView()
                binding.picturePickerView.updateAlbumSortView()
            }
        } else if (slideOffset < 0.5f) {
            binding.picturePickerView.expanded = false
            binding.picturePickerView.updateFoldStateView()
            binding.picturePickerView.updateAlbumSortView()
        }
        this.lastSlideOffset = slideOffset
    }

    override fun onStateChanged(newState: Int, bottomSheet: View) {
        val binding = activity.binding ?: return
        // Expanding and collapsing set the picker's expanded flag to match. The stored offset is reset to
        // the matching end.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.picturePickerView.expanded = true
            binding.picturePickerView.updateFoldStateView()
            binding.picturePickerView.updateAlbumSortView()
            this.lastSlideOffset = 1f
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.picturePickerView.expanded = false
            binding.picturePickerView.updateFoldStateView()
            binding.picturePickerView.updateAlbumSortView()
            this.lastSlideOffset = 0f
        }
    }
}
