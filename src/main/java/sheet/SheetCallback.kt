package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback whose state callback takes the new state first.
 */
abstract class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {

    abstract fun onStateChanged(newState: Int, bottomSheet: View)

    final override fun onStateChanged(bottomSheet: View, newState: Int) {
        onStateChanged(newState, bottomSheet)
    }
}
