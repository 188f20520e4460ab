package com.renvovia.dynamic.image.search.fragment

import android.view.View
import bottomsheet.SheetStateCallback

class BottomSheetDismissCallback(
    private val fragment: ImageSearchFragment,
    private val onDismissAction: () -> Unit
) : SheetStateCallback() {
    override fun onSheetSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onSheetStateChanged(newState: Int, bottomSheet: View) {
        // 3 is BottomSheetBehavior.STATE_EXPANDED
        if (newState == 3) {
            // Removing this callback before running the action makes onDismissAction run at most
            // once per registration.
            fragment.filterSheetBehavior?.removeBottomSheetCallback(this)
            onDismissAction()
        }
    }
}
