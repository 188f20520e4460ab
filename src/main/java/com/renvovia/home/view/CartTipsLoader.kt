/*
 * Fetches cart tips and always hides the flying tip icon first. When tips exist, it records their
 * type in bagTrackParams. If the bottom-navigation bag view is present, it also builds a dark
 * rounded popup with an optional icon and the reminder text, binds exposure tracking to it, and
 * shows it above the bag with a delayed dismiss. The popup gets a PopupFinishCallback holding
 * animateToCart, which flies the icon into the cart image. A shopping-cart refresh event is then
 * posted whenever tips are non-null.
 */
package com.renvovia.home.view

internal suspend fun NewBrandHomeActivity.loadCartTips() {
    val act = this
    // A failed cast or any exception from getCartTips becomes null, so the function returns after
    // hiding the icon and posts no refresh event.
    val tips: com.renvovia.android.domain.cart.dto.CartTipsDto? = runCatching {
        (act.getCartDomain() as com.renvovia.android.domain.cart.impl.CartDomainImpl)
            .getCartTips()
    }.getOrNull()
    val binding = act.binding
    val cartTipIcon = binding?.cartTipIcon
    cartTipIcon?.visibility = android.view.View.GONE
    if (tips == null) return
    // A null tip type is stored as an empty string.
    act.bagTrackParams["type"] = tips.type?.toString() ?: ""
    val pagerRef = act.pager
    val llBag = binding?.includeNavigationBottom?.llBag
    // Flies the tip icon into the cart icon of the bottom navigation
    val animateToCart: (android.widget.ImageView?) -> Unit = animateToCart@{ bagIcon ->
        if (bagIcon == null) return@animateToCart
        // Skips the animation while tab index 3 is selected or the activity is no longer valid.
        if (act.selectedTabIndex == 3 || act.isActivityInvalid()) return@animateToCart
        // Assumes the binding is still set when this runs; otherwise the !! throws.
        val bindingRef = act.binding!!
        val cartBagImage = bindingRef.includeNavigationBottom.imgCart
        val cartTipIcon = bindingRef.cartTipIcon
        val iconW = bagIcon.width
        val iconH = bagIcon.height
        // A view that has not been laid out has zero size, and continuing would divide by zero in
        // the scale targets below.
        if (iconW == 0 || iconH == 0) return@animateToCart
        val moveSizePx = com.google.firebase.b_2.h(bagIcon.context, 14).toFloat()
        val startLoc = IntArray(2)
        bagIcon.getLocationOnScreen(startLoc)
        val endLoc = IntArray(2)
        cartBagImage.getLocationOnScreen(endLoc)
        // The target is the right edge and top of the cart image in screen coordinates.
        val targetX = endLoc[0] + cartBagImage.width
        val targetY = endLoc[1]
        cartTipIcon.setImageDrawable(bagIcon.drawable)
        val params = cartTipIcon.layoutParams
        params.width = iconW
        params.height = iconH
        cartTipIcon.layoutParams = params
        cartTipIcon.x = startLoc[0].toFloat()
        cartTipIcon.y = startLoc[1].toFloat()
        cartTipIcon.visibility = android.view.View.VISIBLE
        val isRtl = app.device.EnvManager.isRtl(bagIcon.context)
        // Example: cart image at x 500 with width 60 and moveSizePx 42 gives targetX 560. LTR ends
        // at 560 - 42 = 518; RTL ends at 560 - 21 - 60 = 479.
        val animX = if (isRtl) {
            android.animation.ObjectAnimator.ofFloat(cartTipIcon, android.view.View.X, cartTipIcon.x, (targetX - moveSizePx / 2 - cartBagImage.width).toFloat())
        } else {
            android.animation.ObjectAnimator.ofFloat(cartTipIcon, android.view.View.X, cartTipIcon.x, (targetX - moveSizePx).toFloat())
        }
        val animY = android.animation.ObjectAnimator.ofFloat(cartTipIcon, android.view.View.Y, cartTipIcon.y, targetY.toFloat().toFloat())
        // The icon shrinks so its width becomes moveSizePx; for example, iconW 84 with moveSizePx
        // 42 scales to 0.5.
        val animScaleX = android.animation.ObjectAnimator.ofFloat(cartTipIcon, android.view.View.SCALE_X, 1.0f, (moveSizePx / iconW).toFloat())
        val animScaleY = android.animation.ObjectAnimator.ofFloat(cartTipIcon, android.view.View.SCALE_Y, 1.0f, (moveSizePx / iconH).toFloat())
        val animatorSet = android.animation.AnimatorSet()
        // Movement and scaling run together over 600 ms with ease-in-out timing.
        animatorSet.playTogether(animX, animY, animScaleX, animScaleY)
        animatorSet.duration = 600
        animatorSet.interpolator = android.view.animation.AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    // Without the bag view, no popup is shown and execution goes straight to the refresh event.
    if (llBag != null) {
        val paddingDp = com.google.firebase.b_2.h(act, 8)
        val cornerSize = 8
        val radiusPx = com.google.firebase.b_2.h(act, cornerSize).toFloat()
        val halfDepthEdge = HalfDepthEdgeTreatment(paddingDp.toFloat())
        // Rounded corners all round; only the bottom edge carries the half-depth marker.
        val shapeModel = com.google.android.material.shape.ShapeAppearanceModel.builder()
            .setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
            .setAllCornerSizes(radiusPx)
            .setBottomEdge(halfDepthEdge)
            .build()
        val shapeDrawable = com.google.android.material.shape.MaterialShapeDrawable(shapeModel)
        // Fills the bubble with a semi-transparent dark colour.
        shapeDrawable.setTint(android.graphics.Color.parseColor("#CC1D1D1D"))
        shapeDrawable.setPaintStyle(android.graphics.Paint.Style.FILL)
        val popContainer = android.widget.LinearLayout(act).apply {
            setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
            background = shapeDrawable
        }
        var iconView: android.widget.ImageView? = null
        val iconUrl = tips.icon?.url
        // With no icon URL, iconView stays null and the popup pair carries null.
        if (!iconUrl.isNullOrEmpty()) {
            iconView = android.widget.ImageView(act).apply {
                val imageLoader = app.image2.MultiDelegate.getInstance()
                imageLoader.loadImageInto(this, tips.icon?.url)
            }
            val iconSizePx = com.google.firebase.b_2.h(act, 20)
            val lp = android.widget.LinearLayout.LayoutParams(iconSizePx, iconSizePx)
            lp.setMargins(0, 0, com.google.firebase.b_2.h(act, 4), 0)
            popContainer.addView(iconView, lp)
        }
        android.widget.TextView(act).apply {
            popContainer.addView(this)
            text = tips.remindContent
            setTextColor(android.graphics.Color.WHITE)
            textSize = 14f
            // Font padding is turned off in RTL layouts.
            includeFontPadding = !app.device.EnvManager.isRtl(act)
        }
        val exposeBean = com.renvovia.library.bean.NbEventBean(eventType = "show", code = "app-8432b6d1")
        // Unlike bagTrackParams, a null type becomes the text "null" here.
        exposeBean.extend = mapOf("type" to tips.type.toString())
        com.renvovia.android.library.bee.expose.ExposeHelper.bindExpose(
            popContainer,
            pagerRef,
            exposeBean,
            com.renvovia.android.library.bee.expose.ExposeConfig.defaultConfig()
        )
        val popupView = popContainer to iconView
        // Measuring with unspecified specs gives the popup's natural width, which xOff needs
        // before layout.
        popupView.first.measure(0, 0)
        val cartTipPop = CartTipPop(act, llBag, popupView.first)
        // Centres the popup over the bag; for example, bag width 120 and popup width 200 give 60 -
        // 100 = -40.
        val xOff = llBag.width / 2 - popupView.first.measuredWidth / 2
        // Fields d, k, c, r, b and p are each assigned twice in this block, and the later value is
        // the one kept.
        val popupInfo = com.lxj.xpopup.core.m().apply {
            a = true; b = true
            c = true
            d = null
            e = null; h = 15f
            i = false
            k = null
            m = true
            n = true ; o = false ; p = false
            q = false ; r = false
            d = llBag
            k = com.lxj.xpopup.enums.PopupPosition.Top
            c = false
            l = xOff
            r = true
            b = false
            p = true
            j = PopupFinishCallback(act, animateToCart, popupView)
        }
        cartTipPop.popupInfo = popupInfo
        // Falls back to 3000 ms when the tip gives no duration; the dismiss delay is set before
        // show.
        cartTipPop.delayDismiss(tips.showMilliseconds ?: 3000L)
        cartTipPop.show()
    }
    // Reached for every non-null tip, whether or not the popup was shown.
    org.greenrobot.eventbus.EventBus.getDefault().post(com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh())
}
