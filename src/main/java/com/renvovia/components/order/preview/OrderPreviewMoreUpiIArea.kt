/*
 * Parses the block's JSON into a more-UPI area bean, refills a vertical list of payment
 * sub-options from it, and labels and styles the pay button from the first place-order or pay-now
 * action. Any checked sub-option is written into the shared `lokiContext.extend` map under a popup
 * key for other code to read. On detach, that entry is removed and every checked row is unchecked,
 * so the stored choice and the list both start clear on the next display.
 */
package com.renvovia.components.order.preview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.preview.OrderPreviewCheckedPaymentSubOptionBean
import com.renvovia.components.bean.preview.OrderPreviewMoreUpiAreaBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean
import com.renvovia.components.databinding.CompOrderPreviewMoreUpiAreaBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import kotlin.jvm.internal.Ref

class OrderPreviewMoreUpiIArea(context: Context) : Component<CompOrderPreviewMoreUpiAreaBinding>(context) {
    /**
     * This list is given to the adapter when it is built, and `applyDomBlock` clears and refills
     * it before calling `notifyDataSetChanged`.
     */
    val subOptions = ArrayList<OrderPreviewPaymentSubOptionItemBean>()
    val subOptionAdapter = PaymentSubOptionAdapter(context, subOptions)

    companion object {
        // Matches only the exact keys "placeOrder" and "payNow". Any other key, including a
        // different letter case, returns false.
        fun isPaymentAction(bean: ActionBean): Boolean =
            bean.key.data == "placeOrder" || bean.key.data == "payNow"
    }

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = subOptionAdapter
    }

    override fun applyDomBlock(block: DomBlock?, data: String?, offset: Int) {
        super.applyDomBlock(block, data, offset)
        val loki = lokiContext
        subOptionAdapter.lokiContext = loki
        // Null or malformed JSON gives a null bean. The list then stays empty and the button text
        // is set to null.
        val bean = try {
            getGson.fromJson(data, OrderPreviewMoreUpiAreaBean::class.java)
        } catch (e: Exception) {
            null
        }
        // The pay button's click listener reads the parsed bean through this shared reference
        val beanRef = Ref.ObjectRef<OrderPreviewMoreUpiAreaBean?>()
        beanRef.element = bean
        subOptions.clear()
        bean?.subOptions?.let { list ->
            val iterateRef = list.toMutableList()
            // Each checked item overwrites the same map key, so if several are checked the last
            // one in list order is the one stored.
            iterateRef.forEach { item ->
                if (item.checked) {
                    lokiContext?.extend?.put("KEY_CHECKED_PAYMENT_SUB_OPTION_POP", OrderPreviewCheckedPaymentSubOptionBean(
                        item.name?.data,
                        item.code?.data,
                        item.icon?.data,
                        item.scheme?.data,
                        item.packageName?.data
                    ))
                }
            }
            subOptions.addAll(iterateRef)
        }
        subOptionAdapter.setOnItemClickListener(SubOptionItemClickListener(this))
        subOptionAdapter.notifyDataSetChanged()
        bean?.actions?.firstOrNull { isPaymentAction(it) }?.title?.style?.let { style ->
            LokiHelper.applyStyle(binding.btnPay, style)
        }
        binding.btnPay.text = bean?.actions?.firstOrNull { isPaymentAction(it) }?.title?.data
        // Old listeners are cleared first so that repeated `applyDomBlock` calls do not stack
        // several pay handlers on the button.
        CommonUtils.clearClickListeners(binding.btnPay)
        CommonUtils.addClickListener(binding.btnPay, OrderPreviewClickListener(2, beanRef, this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lokiContext?.extend?.remove("KEY_CHECKED_PAYMENT_SUB_OPTION_POP")
        // Only clears the type when it is still set to the popup choice
        lokiContext?.extend?.remove("KEY_CHECKED_PAYMENT_SUB_OPTION_TYPE", "pop")
        // Unchecking the rows in place, with a per-row notify, keeps a stale selection from
        // showing if this view is attached again without a rebind.
        subOptionAdapter.dataList.forEachIndexed { index, item ->
            if (item.checked) {
                item.checked = false
                subOptionAdapter.notifyItemChanged(index)
            }
        }
    }
}
