/*
 * Hosts one WishListFragment in the wishListContent container, reusing the fragment already
 * attached there if there is one, and hands it the launch intent's extras as arguments. A new
 * intent replaces the stored intent and asks the fragment to reload through onLoadRetry.
 */
package com.renvovia.goods.list.view

import android.content.Intent
import android.os.Bundle
import viewmodel.CategoryListViewModel
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.goods.databinding.WishListActivityBinding
import com.renvovia.goods.list.fragment.WishListFragment
import com.xiaojinzi.component.anno.RouterAnno

@RouterAnno(host = "feature_goods", path = "add_wish_list_activity")
class WishListActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, WishListActivityBinding>() {
    var wishListFragment: WishListFragment? = null

    override fun shouldTrackPage(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then return the new intent rather than the original launch intent.
        setIntent(intent)
        // Does nothing if initData has not yet set the field.
        wishListFragment?.onLoadRetry()
    }

    override fun initData(savedInstanceState: Bundle?) {
        var listFragment = supportFragmentManager
            .findFragmentById(binding.wishListContent.id) as WishListFragment?

        if (listFragment == null) {
            listFragment = WishListFragment()
        }

        // Arguments are set again even on a reused fragment, so it always receives the current
        // intent's extras.
        listFragment.arguments = intent.extras
        listFragment.openToolbarLeft()

        wishListFragment = listFragment

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(binding.wishListContent.id, listFragment).commit()
    }
}
