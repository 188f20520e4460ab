/*
 * On each layout change, records a group row's measured height into its CategoryUiModel for
 * bindGroupHolder to apply to placeholder rows, and logs the new height.
 */
package app.category

import android.view.View
import app.storage.Helpers
import category.CategoryUiModel
import com.renvovia.log.utils.LogUtil
import vessel.web.SwitchRunnable

class CategoryLayoutListener(val itemData: CategoryUiModel, val holder: FirstItemViewHolder, val adapter: CategoryAdapter) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        itemData.selectedIndex = holder.itemView.measuredHeight
        LogUtil.e("itemHeight", "bindGroupHolder -> New: ${itemData.categoryItemInfo.index}" + " ==> ${bottom - top}")
        // Runs only for the item at index 0, when spanCount is positive and both items[0] and the
        // entry that Helpers.getFromEndArrayList returns for 1 are id -1 placeholders.
        if (itemData.categoryItemInfo.index == 0 && adapter.spanCount > 0 &&
                (adapter.items[0] as CategoryUiModel).categoryItemInfo.id == -1 && (Helpers.getFromEndArrayList(adapter.items, 1) as CategoryUiModel).categoryItemInfo.id == -1) {
            v.postDelayed(SwitchRunnable(3, adapter, holder), 200)
        }
    }
}
