/*
 * Shows the checkout guide popup once, the first time the observed view lays out after this
 * listener is attached. The listener removes itself on the first layout change. Once set, the
 * guideShown flag kept on CheckoutBar itself blocks further popups from any CheckoutBar.
 */
package com.renvovia.components.cart

import android.view.View
import app.welrevio.WelreVioHelper
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager

class CheckoutGuideLayoutListener(
    private val checkoutBar: CheckoutBar
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        if (CheckoutBar.guideShown) return

        val guideBean = WelreVioHelper.findGuideItem(
            3,
            "checkout",
            "checkout_guide_",
            checkoutBar.context,
            true
        )

        if (guideBean != null) {
            // The flag is set before the popup is built, so a failure while showing it still
            // counts as shown.
            CheckoutBar.guideShown = true

            val popupText = checkoutBar.context.getString(R.string.place_order_guide_checkout)

            checkoutBar.guidePopup = WelreVioHelper.showClickGuide(
                checkoutBar.context,
                view,
                1,
                1,
                view.width,
                popupText,
                guideBean.dismissTime,
                -b_2.h(checkoutBar.context, 10),
                {}
            )

            WelreVioHelper.trackGuideScene(PageManager.pager, "checkout")
        }
    }
}
