package com.renvovia.android.infrastructure.component.biz.cs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback.EventCallback
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.biz.goods.extend.AddCartHelper
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.bean.details.BottomButtonBarDataBean
import com.renvovia.goods.category.detail.QuickOptionUiModel
import com.renvovia.goods.category.detail.adapter.CategoryQuickOptionAdapter
import com.renvovia.user.main.view.DiagnosisCardData
import com.renvovia.components.cart.CheckoutBar
import com.renvovia.components.order.preview.OrderPreviewButton
import com.renvovia.components.bean.preview.OrderPreviewRedemptionCardBean
import com.renvovia.user.databinding.ItemDiagnosisCardBinding
import com.renvovia.user.main.view.NetworkDiagnosisActivity
import app.orderpreview.OrderPreviewAdapter
import jp.RouterHelper

/**
 * One click listener for many screens; kind picks the action and says what target, arg and extra
 * are:
 * 0 customer service entrance (view, CsParam, entrance config), 2 restock button of a goods card
 * (card, goods, track prop), 3 size guide link (popup, link, sku data), 5 checkout button (bar,
 * event callback, log), 7 order preview button (button, action, action key), 12 quick filter
 * option (option, adapter, holder), 13 count-down module background (module, binder, material), 14
 * "more" card (binder, link, item), 17 diagnosis card header (activity, card, card binding), 19
 * order preview redemption goods (sku, adapter, holder), 20 category preference (preference,
 * adapter, holder).
 */
class MultiActionClickListener(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
    val extra: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = v.context
        when (kind) {
            0 -> {
                val config = extra as UbcCsManager.CsEntranceConfig
                EntranceHelper.goUrl(context, arg as CsParam, config.needLogin, config.url)
            }

            2 -> AddCartHelper(context, extra as GoodsCardTrackProp).addToCart(v, arg as GoodsItemBean)

            3, 14 -> RouterHelper.navigate(context, arg as String?)

            5 -> {
                val bar = target as CheckoutBar
                performEvent(bar.checkoutBarBean?.checkoutBtn?.title?.eventList, bar.lokiContext, context, arg as EventCallback)
            }

            7 -> {
                val button = target as OrderPreviewButton
                val action = arg as BottomButtonBarDataBean.Action
                performEvent(action.title?.eventList, button.lokiContext, context, button.eventCallback)
            }

            12 -> (arg as CategoryQuickOptionAdapter).onSelected?.invoke(target as QuickOptionUiModel)

            13 -> RouterHelper.navigate(context, (target as HomeModule).displayBackground?.material?.jumpUrl)

            17 -> {
                val activity = target as NetworkDiagnosisActivity
                val card = arg as DiagnosisCardData
                val binding = extra as ItemDiagnosisCardBinding
                val expanded = !(activity.expandedStates[card.id] ?: false)
                activity.expandedStates[card.id] = expanded
                binding.detailsContainer.visibility = if (expanded) View.VISIBLE else View.GONE
                binding.expandIcon.setImageResource(
                    if (expanded) com.renvovia.user.R.drawable.arrow_filter_up else com.renvovia.user.R.drawable.arrow_filter_down
                )
            }

            19 -> {
                val adapter = arg as OrderPreviewAdapter
                performEvent((target as OrderPreviewRedemptionCardBean.SkuBean).eventList, adapter.lokiContext, context, null)
            }

            20 -> {
                val preference = target as PreferenceBean
                preference.selectedBySelf = preference.selectedBySelf != true
                (extra as RecyclerView.ViewHolder).itemView.isSelected = preference.selectedBySelf == true
            }
        }
    }
}
