/*
 * Builds the horizontal title bar of the goods detail page from DetailsTitleLayoutV2Binding and
 * exposes its views as public fields once construction ends. Click handling is wired in init: the
 * search icon always gets it, and the wish icon gets it only when DensityUtils.isWishEnabled()
 * returns true, sharing one event bean between click and exposure reporting. showCartGuide anchors
 * a guide popup to the cart entrance view only while the hosting activity can show it, and keeps
 * the popup in cartGuidePopup. setSearchAndTitleAlpha fades just the search icon and title
 * together.
 */
package com.renvovia.details.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.work.b0_2
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.cart.CartEntranceView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.entrance.WishlistClickListener
import com.renvovia.details.databinding.DetailsTitleLayoutV2Binding
import com.renvovia.library.bean.NbEventBean
import page.Refreshable as RefreshableActivity
import app.welrevio.WelreVioHelper
import util.DensityUtils

/**
 * showCartGuide casts the context it was built with, so it only works when that context is an
 * AppCompatActivity.
 */
class GoodsDetailTitleViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var detailsLeftIcon: ImageView
    lateinit var searchIcon: ImageView
    lateinit var titleText: TextView

    lateinit var detailsShareIcon: ImageView
    lateinit var detailsWishIcon: ImageView
    lateinit var cartEntranceView: CartEntranceView
    lateinit var detailsShareContainer: FrameLayout
    var lottieImageView: ImageView? = null

    /**
     * Set only by showCartGuide when a guide item is found; a later call that finds none leaves
     * the earlier popup here.
     */
    var cartGuidePopup: BasePopupView? = null

    init {
        orientation = HORIZONTAL
        // The two-argument inflate attaches the layout's children straight into this bar, so the
        // binding is only kept long enough to pick up the views below.
        val view = DetailsTitleLayoutV2Binding.inflate(LayoutInflater.from(context), this)
        detailsLeftIcon = view.detailsLeftIcon
        searchIcon = view.detailsTitleSearch
        titleText = view.detailsTitleText
        detailsShareIcon = view.detailsShareIcon
        detailsWishIcon = view.detailsWishIcon
        cartEntranceView = view.detailsCartView
        detailsShareContainer = view.detailsShareContainer

        // The search click is handled by DetailClickListener, given this bar and the context.
        searchIcon.setOnClickListener(DetailClickListener(2, this, context))

        // When this check fails, the icon keeps whatever visibility the layout gives it and gets
        // no click listener or exposure binding.
        if (DensityUtils.isWishEnabled()) {
            detailsWishIcon.isVisible = true
            val wishClickData = NbEventBean(
                eventType = "btn:wish",
                extend = mapOf<String, Any?>("refPage2" to "navBar"),
                code = "app-433e6716"
            )
            // Click tracking and exposure reporting for the wish icon
            val pager = PageManager.pager
            val listener = WishlistClickListener(context, 1)
            val converter = ExposeConfig.defaultConverter()
            detailsWishIcon.setOnClickListener(BindClickListener(0, listener, converter, wishClickData, pager))
            // Passing the same wishClickData, pager and converter as the click listener keeps the
            // exposure and click reports on one event.
            b0_2.b(detailsWishIcon, pager, wishClickData, converter, null)
        }
    }

    fun showCartGuide(): Boolean {
        // && binds tighter than ||, so the guide is skipped when a RefreshableActivity host is not
        // resumed or when any host is finishing. The casts require the context to be an
        // AppCompatActivity, and a RenvoviaBizActivity when it is a RefreshableActivity.
        return if ((context as AppCompatActivity) is RefreshableActivity && !(context as RenvoviaBizActivity<*, *>).isResumed || (context as AppCompatActivity).isFinishing) {
            false
        } else {
            // A null result means no guide should show, so no popup is created, nothing is tracked
            // and false is returned.
            val cartBean = WelreVioHelper.findGuideItem(
                2, "goToCart", "go_to_cart_guide_", context, true
            )
            if (cartBean != null) {
                cartGuidePopup = cartBean.let {
                    // The popup is anchored to cartEntranceView with the localised go-to-cart text
                    // and the guide item's dismissTime; the two b_2.h offsets are built from 15
                    // and from 5 negated.
                    WelreVioHelper.showClickGuide(
                        context,
                        cartEntranceView,
                        0,
                        1,
                        b_2.h(context, 15),
                        context.getString(R.string.place_order_guide_go_to_cart),
                        it.dismissTime,
                        -b_2.h(context, 5),
                        {}
                    )
                }

                // The scene is tracked only after a popup was requested, so a missing guide item
                // records nothing.
                WelreVioHelper.trackGuideScene(PageManager.pager, "goToCart")
            }
            cartBean != null
        }
    }

    /**
     * Only these two views fade and the other icons keep their alpha; for example, 0.5 makes both
     * half transparent.
     */
    fun setSearchAndTitleAlpha(float: Float) {
        searchIcon.alpha = float
        titleText.alpha = float
    }
}
