/*
 * Drives the add-to-cart fly animation for two screens: kind 0 targets a GoodsDetailFragment and
 * any other kind a WishListFragment. The fragment must be of the matching type, or the cast throws
 * ClassCastException. Start shows the flying image. End hides it, refreshes the cart badge, shakes
 * the cart icon and posts EventBus cart-count and cart-refresh events for other subscribers.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import app.animation.AnimationFactory
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.details.databinding.DetailsGoodsDetailFragmentBinding
import com.renvovia.goods.databinding.WishListFragmentBinding
import com.renvovia.goods.list.fragment.WishListFragment
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import org.greenrobot.eventbus.EventBus

class CartAnimationListener2(
    private val fragment: RenvoviaBizFragment<*, *>,
    private val cartCount: Int,
    private val kind: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        when (kind) {
            0 -> {
                ((fragment as GoodsDetailFragment).binding as DetailsGoodsDetailFragmentBinding)
                    .detailsAddCartAnim.visibility = View.VISIBLE
            }
            else -> {
                (fragment as WishListFragment).binding!!
                    .ivAddCartAnim.visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            0 -> {
                val detailFragment = fragment as GoodsDetailFragment
                val binding = detailFragment.binding as DetailsGoodsDetailFragmentBinding
                binding.detailsAddCartAnim.visibility = View.GONE
                // A positive count shows the badge text; zero or a negative count hides the badge.
                if (cartCount > 0) {
                    binding.goodsTitleView.detailsRightText.visibility = View.VISIBLE
                    binding.goodsTitleView.detailsRightText.text = BitmapCacheUtils.formatBadgeCount(cartCount, false)
                } else {
                    binding.goodsTitleView.detailsRightText.visibility = View.GONE
                }
                binding.goodsTitleView.detailsRightIcon.startAnimation(
                    AnimationFactory.createShake(false)
                )
                EventBus.getDefault().post(EventBusCartCount())
                EventBus.getDefault().post(EventBusShoppingCartRefresh(false))
                binding.detailsStatusBar.setBackgroundColor(Color.WHITE)
                binding.goodsTitleView.setBackgroundColor(Color.WHITE)
                binding.goodsTitleView.binding.detailsSearchEntrance.visibility = View.VISIBLE
                // Scrolls to the item after the selected index, offset by the title bar height;
                // with selectedIndex 2 the list lands on position 3, placed just below the title.
                detailFragment.spanLayoutManager.scrollToPositionWithOffset(
                    detailFragment.detailsDataCache.selectedIndex + 1, binding.goodsTitleView.height
                )
            }
            else -> {
                val wishListFragment = fragment as WishListFragment
                // binding and viewModel are asserted non-null, so running this after the wish list
                // view is destroyed throws.
                wishListFragment.binding!!.ivAddCartAnim.visibility = View.GONE
                // postValue hands the count to loadState observers; it may be called off the main
                // thread and delivers asynchronously.
                wishListFragment.viewModel!!.loadState.postValue(cartCount)
                // The shake is skipped when cartEntranceView is null.
                wishListFragment.cartEntranceView?.startAnimation(AnimationFactory.createShake(false))
                EventBus.getDefault().post(EventBusCartCount())
                EventBus.getDefault().post(EventBusShoppingCartRefresh(false))
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) = Unit
}
