/*
 * Wraps a category for list display, adding mutable checked and selectedIndex state, and exposes
 * its subcategories as children.
 */
package category

import com.renvovia.android.domain.goods.dto.CategoryItemInfo
import group.ListItem2

class CategoryUiModel(val categoryItemInfo: CategoryItemInfo) : ListItem2 {

    var checked: Boolean = false

    var selectedIndex = 0

    /**
     * A null subcategory list becomes an empty list, so callers never receive null.
     */
    override fun getChildren(): List<CategoryItemInfo> = categoryItemInfo.subCategoryList ?: emptyList()

    /**
     * Only the wrapped category counts, so two models with equal categories are equal even when
     * checked or selectedIndex differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryUiModel) return false
        return categoryItemInfo == other.categoryItemInfo
    }

    override fun hashCode(): Int {
        return categoryItemInfo.hashCode()
    }

    override fun toString(): String {
        return "CategoryUiModel(categoryItemInfo=$categoryItemInfo)"
    }

}
