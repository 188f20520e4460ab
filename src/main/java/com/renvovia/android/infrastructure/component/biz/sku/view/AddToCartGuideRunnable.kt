/*
 * Shows the add-to-cart click guide on the add-bag button when the page is resumed and nothing
 * else blocks it. The guide appears only when WelreVioHelper.currentStep is below 1, the view has
 * not shown its guide or a new-customer pop, and the activity is not a BackHandler that reports
 * the guide as blocked. When it shows, today's counter is raised under a date-keyed preference,
 * the popup is kept on addBagView and the scene is tracked.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.a_2
import app.context.AppContext
import app.welrevio.WelreVioHelper
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.RenvoviaBizActivity
import page.BackHandler
import page.PageResumable
import util.DensityUtils

class AddToCartGuideRunnable(
    private val context: Context,
    private val addBagView: AddBagLinearView
) : Runnable {
    override fun run() {
        val activity = context as AppCompatActivity
        if (activity is PageResumable) {
            if (!(activity as RenvoviaBizActivity<*, *>).isResumed) return
        }
        if (WelreVioHelper.currentStep < 1 && !addBagView.guideShown && !addBagView.newCustomerPop && !(activity is BackHandler && activity.isGuideBlocked())) {
            val cur = DensityUtils.getDateKey()
            // guideBean must be set before this runs; the `!!` throws if it is null. The value
            // written is the bean's snapshot plus one.
            AppCacheHelper.putIntPref(
                AppContext.getContext(),
                a_2.o("add_to_cart_guide_", cur),
                addBagView.guideBean!!.todayShowTimes + 1
            )
            // Keeping the returned popup on addBagView lets that view reach the guide after this
            // runnable has finished.
            addBagView.popupView = WelreVioHelper.showClickGuide(
                context,
                addBagView.addBagBtn,
                1,
                0,
                0,
                context.getString(R.string.place_order_guide_add_to_cart),
                addBagView.guideBean!!.dismissTime,
                b_2.h(context, 10),
                {}
            )
            WelreVioHelper.trackGuideScene(PageManager.pager, "addToCart")
        }
    }
}
