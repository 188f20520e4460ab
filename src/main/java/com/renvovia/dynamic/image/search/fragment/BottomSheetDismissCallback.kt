/*
 * Bottom-sheet state callback that runs a given action once the sheet reaches the expanded state;
 * slide events are ignored.
 */
package com.renvovia.dynamic.image.search.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import bottomsheet.SheetStateCallback

class BottomSheetDismissCallback(
    private val fragment: ImageSearchFragment,
    private val onDismissAction: () -> Unit
) : SheetStateCallback() {
    override fun onSheetSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onSheetStateChanged(newState: Int, bottomSheet: View) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // Unregistering before running the action keeps later expansions of this behavior from
            // running it again.
            fragment.filterSheetBehavior?.removeBottomSheetCallback(this)
            onDismissAction()
        }
    }
}
