/*
 * Shows a card of redemption SKUs in a horizontal list, with a help button that carries click
 * tracking. The init block sets up the list layout and spacing once. Each applyDomBlock call
 * stores the parsed payload in the binding and creates the adapter on the first call only. It then
 * refills the shared goodsList, refreshes the adapter and attaches the help-button tracking.
 */
package com.renvovia.components.order.preview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewRedemptionCardBean
import com.renvovia.components.bean.tracking.OldTrackingSimpleBean
import com.renvovia.components.databinding.CompOrderPreviewRedemptionCardBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomTracking
import decoration.SpacingItemDecoration
import app.orderpreview.OrderPreviewAdapter

class OrderPreviewRedemptionCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Component<CompOrderPreviewRedemptionCardBinding>(context, attrs, defStyleAttr) {

  init {
    binding.rvGoodsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    binding.rvGoodsList.addItemDecoration(SpacingItemDecoration(10f, 0, 1))
  }

  /**
   * The adapter is given this exact list instance, so it must be cleared and refilled in place;
   * assigning a new list would leave the adapter showing stale items.
   */
  private val goodsList = ArrayList<OrderPreviewRedemptionCardBean.SkuBean>()

  @SuppressLint("NotifyDataSetChanged")
  override fun applyDomBlock(
    domBlock: DomBlock?,
    moduleData: String?,
    index: Int
  ) {
    super.applyDomBlock(domBlock, moduleData, index)

    CommonUtils.clearClickListeners(binding.ibHelp)

    binding.lokiContext = lokiContext

    // A parse failure stores null, which empties the goods list below.
    binding.data = try {
      getGson.fromJson(moduleData, OrderPreviewRedemptionCardBean::class.java)
    } catch (e: Exception) {
      null
    }

    if (binding.rvGoodsList.adapter == null) {
      // Created only when no adapter is set yet; the !! throws if lokiContext is still null on
      // that first bind.
      binding.rvGoodsList.adapter = OrderPreviewAdapter(context, lokiContext!!, goodsList)
    }

    goodsList.clear()
    // Null SKU entries are dropped; with null data or skuList the list stays empty after the clear
    // above.
    binding.data?.skuList?.filterNotNull()?.let {  goodsList.addAll(it) }
    // The adapter gets a full refresh, because the list contents are replaced wholesale.
    binding.rvGoodsList.adapter?.notifyDataSetChanged()

    // click tracking for the help button
    binding.ibHelp.parseTracking(lokiContext, listOf(DomTracking("onClick", listOf(NbEventBean(
      eventType = "click",
      extend = mapOf<String, Any?>("name" to "RedemptionQuestionMark", "ubaInfo" to mapOf("uba" to OldTrackingSimpleBean(
        ec = "PLACEORDER:RedemptionQuestionMark", el = "PlaceOrder:Redemption"
      ).toString()))
    )))))
  }
}
