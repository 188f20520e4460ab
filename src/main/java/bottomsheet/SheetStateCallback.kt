package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback that hands slides and state changes to [onSheetSlide] and
 * [onSheetStateChanged], the new state first.
 */
abstract class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {

    abstract fun onSheetSlide(bottomSheet: View, slideOffset: Float)

    abstract fun onSheetStateChanged(newState: Int, bottomSheet: View)

    final override fun onSlide(bottomSheet: View, slideOffset: Float) {
        onSheetSlide(bottomSheet, slideOffset)
    }

    final override fun onStateChanged(bottomSheet: View, newState: Int) {
        onSheetStateChanged(newState, bottomSheet)
    }
}
