/*
 * Bottom-sheet state handler shared by two hosts, chosen by type. For the search list activity it
 * refreshes the current fragment's filter bar while dragging. On settling it re-anchors that
 * fragment's loading progress bar and toggles the crop overlay and top space. For a dialog it
 * cancels the dialog once the sheet is hidden.
 */
package com.renvovia.dynamic.image.search.activity

import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding
import sheet.SheetCallback
import android.app.Dialog

/**
 * type fixes what callback is: 0 is SearchImageListActivity, 1 is SheetDialog; other values do
 * nothing. A mismatch throws ClassCastException on the first state change.
 */
class SearchBottomSheetCallback(
    private val callback: KeyEvent.Callback,
    private val type: Int
) : SheetCallback() {

    /**
     * Slide offsets are ignored; only dragging and settled states act.
     */
    override fun onSlide(view: View, slideOffset: Float) {
    }

    override fun onStateChanged(newState: Int, view: View) {
        when (type) {
            0 -> {
                when (newState) {
                    // Dragging only refreshes the filter bar; the progress bar and crop views
                    // change once the sheet settles.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        val mActivity = callback as SearchImageListActivity
                        mActivity.currentFragment.refreshFilterBar()
                    }
                    // Expanding pins bottomToBottom to the parent on the progress bar params and shows the crop and the
                    // top space.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val mActivity = callback as SearchImageListActivity
                        val currentFragment = mActivity.currentFragment
                        // The cast expects the bar to sit in a ConstraintLayout. A missing loading
                        // binding or bar gives null, and the anchor change and relayout are then
                        // skipped.
                        val layoutParams = currentFragment.loadingLayoutBinding?.searchImageLoadingProgressBar?.layoutParams as ConstraintLayout.LayoutParams?
                        if (layoutParams != null) {
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                        // Editing a field of existing layout params does not lay the view out
                        // again by itself, so a new layout is requested.
                        currentFragment.loadingLayoutBinding?.searchImageLoadingProgressBar?.requestLayout()
                        // The host's binding is cast to the list screen's binding type, so this
                        // branch expects that activity's layout.
                        val binding = mActivity.binding as SearchImageListActivityBinding
                        binding.flCrop.showCrop()
                        binding.topSpace.visibility = View.VISIBLE
                    }
                    // Collapsing unsets bottomToBottom, keeps the crop image visible and removes the top
                    // space.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        val mActivity = callback as SearchImageListActivity
                        val currentFragment = mActivity.currentFragment
                        val layoutParams = currentFragment.loadingLayoutBinding?.searchImageLoadingProgressBar?.layoutParams as ConstraintLayout.LayoutParams?
                        if (layoutParams != null) {
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        }
                        currentFragment.loadingLayoutBinding?.searchImageLoadingProgressBar?.requestLayout()
                        val binding = mActivity.binding as SearchImageListActivityBinding
                        // Only the crop image view is made visible here, whereas expanding calls
                        // showCrop on the whole crop container.
                        binding.flCrop.cropImageView.visibility = View.VISIBLE
                        binding.topSpace.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // Hiding cancels the dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    val mainActivity = callback as Dialog
                    mainActivity.cancel()
                }
            }
        }
    }

    private fun onSlideChanged(view: View, slideOffset: Float) {
    }

    private fun onSlideSettled(view: View, slideOffset: Float) {
    }
}
