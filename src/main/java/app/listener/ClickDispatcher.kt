package app.listener

import android.view.View
import com.king.camera.scan.BaseCameraScanActivity
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import com.renvovia.basemodule.base.BottomSelectPopupView
import com.renvovia.basemodule.base.CountryPhoneCodeSelectPopupView
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.components.bean.details.GoodsCardDataBean
import com.renvovia.components.databinding.CompOrderPaymentTicketCardBinding
import com.renvovia.components.order.details.OrderPaymentTicketCard
import com.renvovia.components.order.details.dialog.BottomQrCodeDialog
import com.renvovia.home.view.guide.HomeWishGuideView
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.business.widget.media.VideoPlayerActivity
import androidx.core.content.ContextCompat as ColorCompat
import dialogs.AppDialog
import albedor.EventTracker
import tracking.EventTracker as ClickReporter
import scan.ScanController
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.theme.R as ThemeR

/**
 * Shared click listener; [kind] selects which action runs on [target].
 */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * The kind picks the type that target must have; a target of any other type makes its cast
     * throw ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as RateAppPopView).dismiss()
            1 -> (target as BottomSelectPopupView).dismiss()
            2 -> (target as CountryPhoneCodeSelectPopupView).dismiss()
            3 -> {
                // The cast allows null, so a missing bean or order id tracks as the text
                // "ORDERDETAIL:null".
                val bean = target as GoodsCardDataBean?
                EventTracker.trackClick("ORDERDETAIL:" + bean?.orderId?.data, "button:viewReturnProgress")
            }
            4 -> {
                val card = target as OrderPaymentTicketCard
                val binding = card.binding as CompOrderPaymentTicketCardBinding
                // The activated state of llCheck means expanded. It is flipped first, and the
                // arrow and every branch below follow it.
                binding.llCheck.isActivated = !binding.llCheck.isActivated
                binding.ivArrow.isActivated = binding.llCheck.isActivated
                // Only expandable tickets change visibility. The button style and text color
                // switch on every toggle.
                if (binding.llCheck.isActivated) {
                    if (binding.ticket1.isExpandable()) {
                        binding.ticket1.expandView.visibility = View.VISIBLE
                    }
                    if (binding.ticket2.isExpandable()) {
                        binding.ticket2.expandView.visibility = View.VISIBLE
                    }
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
            6 -> {
                // Toggle the torch and mirror its state on the flashlight view.
                val activity = target as BaseCameraScanActivity
                val cameraScan = activity.e
                // With no camera the click does nothing and the view is left unchanged.
                if (cameraScan != null) {
                    // The new torch state is the inverse of the current one, and the selected
                    // state of the view is set to that same value.
                    val enabled = !cameraScan.isTorchEnabled()
                    cameraScan.enableTorch(enabled)
                    val flashlightView = activity.d
                    if (flashlightView != null) {
                        flashlightView.isSelected = enabled
                    }
                }
            }
            7 -> {
                val controller = target as ScanController
                val cameraScan = controller.cameraScan
                if (cameraScan != null) {
                    val enabled = !cameraScan.isTorchEnabled()
                    cameraScan.enableTorch(enabled)
                    val flashlightView = controller.flashlightView
                    if (flashlightView != null) {
                        flashlightView.isSelected = enabled
                    }
                }
            }
            8 -> (target as BottomQrCodeDialog).dismiss()
            9 -> {
                val popup = target as AccountLoggedPopupView
                val pager = popup.pager
                // A null view or text becomes the string "null", not an empty string.
                val userName = (popup.userNameView?.text).toString()
                val accounts = popup.accounts
                // selectedPosition must be a valid index into accounts. A null entry reports its
                // type as "null".
                val type = (accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?)?.type
                val accountType = type.toString()
                ClickReporter.reportClick(
                    pager, "btn:recentAccountsConfirm", "login", null, "app-e3cc00f0",
                    hashMapOf("username" to userName, "accountType" to accountType), 504
                )
                EventTracker.trackClick(
                    "LOGIN",
                    "btn:recentAccountsConfirm:" +
                        (accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?)?.type +
                        ':' + popup.userNameView?.text
                )
                // The report, the tracking and the listener all read accounts[selectedPosition]
                // before the reorder below. The chosen account then moves to index 0.
                val listener = popup.listener
                if (listener != null) {
                    // A missing type is passed as 0.
                    val selected = accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?
                    val selectedType = selected?.type ?: 0
                    // Prefer the user name, fall back to the nick name.
                    val name = if (selected != null && !selected.userName.isNullOrEmpty()) {
                        selected.userName
                    } else {
                        selected?.nickName
                    }
                    listener.onAccountSelected(selectedType, name!!, selected?.phonePrefix)
                }
                // Move the chosen account to the top of the list.
                accounts.add(0, accounts.removeAt(popup.selectedPosition))
                // The popup is dismissed only after the list is reordered.
                popup.dismiss()
            }
            10 -> (target as AppDialog).cancel()
            else -> (target as HomeWishGuideView).visibility = View.GONE
        }
    }
}
