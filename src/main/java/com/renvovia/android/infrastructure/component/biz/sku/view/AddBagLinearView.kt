/*
 * A bottom bar that inflates the add-to-bag layout with wish, service, size and add-to-bag
 * buttons, and schedules an add-to-cart guide. showAddBagGuide looks up a guide item, stores it
 * and posts AddToCartGuideRunnable on the main handler after delayShowTime seconds. onResume
 * reposts that same runnable while guideVisible is set and popupView is still null, and
 * hideTipRunnable exposes it so a paused page can remove it. While attached, a main-thread scope
 * collects the AI chat unread state.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.slidingpanelayout.widget.b_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.biz.databinding.BaseModuleAddBagLinearBinding
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton
import com.renvovia.common.bean.WelreVioItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.welrevio.WelreVioHelper
import app.device.EnvManager as ThreadUtils
import util.DensityUtils

class AddBagLinearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var topLine: View
    var addWishBtn: ImageView
    var addBagCover: View
    lateinit var addBagBtn: RenvoviaTransPrimaryButton
    var customerServiceView: View
    private val coroutineScope: CoroutineScope
    var newCustomerPop: Boolean = false
    var guideShown: Boolean = false
    var popupView: BasePopupView? = null
    var hasClickAddBagBtn: Boolean = false
    val binding: BaseModuleAddBagLinearBinding

    private val delayedShowRunnable: AddToCartGuideRunnable
    var guideBean: WelreVioItemBean? = null
    var guideVisible = false

    init {
        binding = BaseModuleAddBagLinearBinding.inflate(LayoutInflater.from(context), this)
        delayedShowRunnable = AddToCartGuideRunnable(context, this)
        // SupervisorJob keeps the scope usable after its children are cancelled on detach, so a
        // later attach can launch again. Dispatchers.Main lets the collector touch views.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        setBackgroundColor(Color.WHITE)
        topLine = binding.topLine
        addWishBtn = binding.wishButton
        customerServiceView = binding.serviceButton
        binding.xContainer.setVisibility(View.VISIBLE)
        binding.topLine.setVisibility(View.GONE)
        addBagBtn = binding.addBagButton
        addBagCover = binding.addBagCover

        // 有配置的客服图标时替换默认图标
        DensityUtils.serviceIconDrawable?.let {
            binding.ivServiceIcon.setImageDrawable(it)
        }
    }

    /** The pending add-to-cart guide post; a paused page takes it off the main handler. */
    val hideTipRunnable: Runnable
        get() = delayedShowRunnable

    /** The size button (hidden unless a page shows it), which picks a size through the SKU pop-up. */
    fun getSizeBtn(): TextView = binding.sizeButton

    /** Posts the add-to-cart guide again when a resumed page had it scheduled but not yet shown. */
    fun onResume() {
        val bean = guideBean ?: return
        if (guideVisible && popupView == null) {
            // Removing first keeps repeated resumes from queuing several copies of the guide.
            ThreadUtils.mainHandler.removeCallbacks(delayedShowRunnable)
            // A delayShowTime of 3 posts after 3000 ms, and a null value posts with no delay.
            ThreadUtils.mainHandler.postDelayed(delayedShowRunnable, (bean.delayShowTime ?: 0) * 1000L)
        }
    }

    fun showAddBagGuide() {
        val guideType = "addToCart"
        val showPopConstant = "add_to_cart_guide_"
        val guideBean = WelreVioHelper.findGuideItem(
            1,
            guideType,
            showPopConstant,
            this.context,
            false
        )
        // The result is stored even when null, so a later onResume returns early when no guide was
        // found.
        this.guideBean = guideBean

        if (guideBean != null) {
            guideVisible = true
            ThreadUtils.mainHandler.postDelayed(delayedShowRunnable, (guideBean.delayShowTime ?: 0) * 1000L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        coroutineScope.launch {
            // Collection runs until the view is detached and the scope's children are cancelled.
            UserDomainImpl.aiChatUnreadState.collect(b_2(this@AddBagLinearView, 2))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, not the scope's job, which stays active for the next
        // attach.
        coroutineScope.coroutineContext.cancelChildren()
    }

    companion object {
        var sInitialized: Boolean = false
    }
}
