/*
 * Hosts a single fragment obtained through the router and places it in the fragment_category
 * container when data initialisation runs.
 */
package com.renvovia.goods.category

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvovia.base.ToolbarLeftOpenable
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.goods.R
import com.renvovia.goods.databinding.ActivityCategoryListBinding
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import viewmodel.CategoryListViewModel

@RouterAnno(
    host = "feature_goods",
    path = "category_list_activity"
)
class CategoryListActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityCategoryListBinding>() {
    override fun shouldTrackPage(): Boolean {
        return false
    }

    /**
     * If the router returns null or something that is not a Fragment, the method returns early and
     * the container stays empty.
     */
    override fun initData(bundle: Bundle?) {
        val fragment = Router.with("category_fragment").navigate() as? Fragment ?: return
        // Both optional capabilities are checked by type, so a fragment that implements neither is
        // still shown unchanged.
        if (fragment is ToolbarLeftOpenable) {
            fragment.openToolbarLeft()
        }
        if (fragment is RenvoviaBizTabFragment<*, *>) {
            fragment.enableTracking = true
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_category, fragment)
            .commit()
    }
}
