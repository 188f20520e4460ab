/*
 * Handles one click by choosing an action from kind and applying it to target, which must be the
 * type that kind expects. Most kinds dismiss or close a popup, dialog or activity. Kind 3 sends a
 * tracking event, and kind 4 toggles whether a payment ticket card is expanded.
 */
package app.listener

import android.view.View
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import com.renvovia.basemodule.base.BottomSelectPopupView
import com.renvovia.basemodule.base.CountryPhoneCodeSelectPopupView
import com.renvovia.components.bean.details.GoodsCardDataBean
import com.renvovia.components.databinding.CompOrderPaymentTicketCardBinding
import com.renvovia.components.order.details.OrderPaymentTicketCard
import com.renvovia.components.order.details.dialog.BottomQrCodeDialog
import com.renvovia.home.view.guide.HomeWishGuideView
import com.renvovia.business.widget.media.VideoPlayerActivity
import androidx.core.content.ContextCompat as ColorCompat
import albedor.EventTracker
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.theme.R as ThemeR

/**
 * Shared click listener; [kind] selects which action runs on [target].
 */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Each cast runs only when the view is clicked. A target of the wrong type for its kind, or a
     * null target for any kind except 3, fails at that moment.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as RateAppPopView).dismiss()
            1 -> (target as BottomSelectPopupView).dismiss()
            2 -> (target as CountryPhoneCodeSelectPopupView).dismiss()
            3 -> {
                // A null bean or order id is still tracked, with the text null after the prefix.
                val bean = target as GoodsCardDataBean?
                EventTracker.trackClick("ORDERDETAIL:" + bean?.orderId?.data, "button:viewReturnProgress")
            }
            4 -> {
                val card = target as OrderPaymentTicketCard
                val binding = card.binding as CompOrderPaymentTicketCardBinding
                // The activated flag of llCheck holds the card's expanded state, and the arrow
                // copies it so both flip together.
                binding.llCheck.isActivated = !binding.llCheck.isActivated
                binding.ivArrow.isActivated = binding.llCheck.isActivated
                if (binding.llCheck.isActivated) {
                    // A ticket's detail view changes only when that ticket reports it can expand;
                    // otherwise its visibility is left as it was.
                    if (binding.ticket1.isExpandable()) {
                        binding.ticket1.expandView.visibility = View.VISIBLE
                    }
                    if (binding.ticket2.isExpandable()) {
                        binding.ticket2.expandView.visibility = View.VISIBLE
                    }
                    // The expanded state uses the secondary button background with primary text
                    // color. The collapsed state uses the primary background with contrast text
                    // color.
                    binding.llCheck.setBackgroundResource(UiR.drawable.ui_component_button_secondary_new_brand)
                    binding.tvCollapse.setTextColor(
                        ColorCompat.getColor(card.context, ThemeR.color.thm_primary_text_color)
                    )
                } else {
                    if (binding.ticket1.isExpandable()) {
                        binding.ticket1.expandView.visibility = View.GONE
                    }
                    if (binding.ticket2.isExpandable()) {
                        binding.ticket2.expandView.visibility = View.GONE
                    }
                    binding.llCheck.setBackgroundResource(UiR.drawable.ui_component_button_primary_new_brand)
                    binding.tvCollapse.setTextColor(
                        ColorCompat.getColor(card.context, ThemeR.color.thm_contrast_text_color)
                    )
                }
            }
            5 -> (target as VideoPlayerActivity).finish()
            // Kinds 6 and 7, and any other number not listed, reach the last branch, which hides
            // the target as a HomeWishGuideView.
            8 -> (target as BottomQrCodeDialog).dismiss()
            else -> (target as HomeWishGuideView).visibility = View.GONE
        }
    }
}
