/*
 * Listener for the add-to-cart animation. When the animation starts, the overlay is shown, and
 * when it ends, the overlay is hidden. The end step also updates the cart entrance badge, shakes
 * the cart icon, posts cart count and refresh events on EventBus, and stores the cart guide
 * result. When chainFollowUp is true, the fragment scrolls to its header after the shake ends.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import android.view.animation.Animation
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.util.BitmapCacheUtils
import app.animation.AnimationFactory
import org.greenrobot.eventbus.EventBus

class CartAnimationListener(
    private val fragment: GoodsDetailFragmentV2,
    private val cartCount: Int,
    private val chainFollowUp: Boolean,
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        fragment.binding.detailsAddCartAnim.visibility = View.GONE
        val isEmojiEnabled = fragment.isEmojiEnabled
        // A count of zero or below clears the badge text rather than showing 0.
        if (cartCount > 0) {
            fragment.binding.goodsTitleView.cartEntranceView.showCartNum(
                BitmapCacheUtils.formatBadgeCount(cartCount, isEmojiEnabled)
            )
        } else {
            fragment.binding.goodsTitleView.cartEntranceView.hideCartTexts()
        }
        val cartShake = AnimationFactory.createShake(isEmojiEnabled)
        fragment.binding.goodsTitleView.cartEntranceView.startAnimation(cartShake)
        EventBus.getDefault().post(EventBusCartCount())
        EventBus.getDefault().post(EventBusShoppingCartRefresh(false))
        // The return value of showCartGuide is stored as the fragment's isCouponPopShown flag.
        fragment.isCouponPopShown = fragment.binding.goodsTitleView.showCartGuide()
        if (chainFollowUp) {
            // The listener is attached right after startAnimation, in the same call and before the
            // shake's first frame is drawn, so its end still triggers scrollToHeader.
            cartShake.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) = fragment.scrollToHeader()
                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }

    }

    override fun onAnimationStart(animation: Animation) {
        fragment.binding.detailsAddCartAnim.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
