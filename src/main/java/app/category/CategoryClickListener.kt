/*
 * Routes a row click by clickType. Types 0 and 1 forward to the adapter's shared child and group
 * listeners. Type 2 passes the view's CategoryUiModel tag to onCategoryClick, and any other value
 * passes its CategoryItemInfo tag to onSubCategoryClick.
 */
package app.category

import android.view.View
import category.CategoryUiModel
import com.renvovia.android.domain.goods.dto.CategoryItemInfo

class CategoryClickListener(val adapter: CategoryAdapter, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                adapter.secondItemClickListener.onClick(v)
            }
            1 -> {
                adapter.firstItemClickListener.onClick(v)
            }
            2 -> {
                adapter.onCategoryClick?.invoke(v, v.tag as CategoryUiModel)
            }
            else -> {
                adapter.onSubCategoryClick?.invoke(v, v.tag as CategoryItemInfo)
            }
        }
    }
}
