/*
 * Handles the detail page's action buttons by the code given at construction. Code 0 closes the
 * activity, 1 opens the cart, 2 runs add-to-bag, 3 opens customer support, and any other code
 * opens the review list.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.details.upgrade.fragment.helper.DetailViewHelper
import albedor.EventTracker
import jp.RouterHelper
import app.storage.Helpers

internal class GoodsActionClickListener(
    private val fragment: GoodsDetailFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.activity?.finish()

            1 -> {
                RouterHelper.navigate(
                    fragment.requireContext(),
                    "/cart"
                )
                EventTracker.trackClick("TOP:Goods:Detail:btn:bag", "btn:bag:${fragment.goodsId}")
            }

            2 -> GoodsDetailFragment.onAddToBagClick(fragment)

            3 -> DetailViewHelper.goToCsSupport(
                fragment, 
                fragment.goodsId, 
                null, 
                null, 
                null, 
                linkedMapOf()
            )

            else -> {
                // The goods' page-time tracker is marked as background, and its current state is
                // saved into pausedState before record is called with REVIEW_LIST_EXPO.
                // pausedState therefore holds the state that was in effect before the review list
                // opened.
                GoodsPageTimeCache.getTracker(fragment.goodsId).isForeground = false
                GoodsPageTimeCache.getTracker(fragment.goodsId).pausedState = GoodsPageTimeCache.getTracker(fragment.goodsId).state
                GoodsPageTimeRecorder.record(GoodsPageTimeCache.getTracker(fragment.goodsId), GoodsPageTimeTracker.State.REVIEW_LIST_EXPO, System.currentTimeMillis())
                
                // The review-list route is built from a fixed prefix, the goods id and a suffix
                // carrying hasImage=0.
                RouterHelper.navigate(
                    fragment.requireContext(),
                    Helpers.appendIntString(StringBuilder("/review/review-list/"), fragment.goodsId, "/native-review-list?hasImage=0"),
                )
                EventTracker.trackClick("REVIEWS_STARS", "detail/REVIEWS_STARS:${fragment.goodsId}")
            }
        }
    }
}
