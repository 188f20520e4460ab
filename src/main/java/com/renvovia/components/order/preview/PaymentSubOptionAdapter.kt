/*
 * Lists the payment sub-options, each with an icon, a name and a checked mark. Every bind replaces
 * the row's click handling with a ClickHandler for its position and attaches the item's tracking
 * through lokiContext, which must be set beforehand to take effect.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.location.ClickHandler
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean
import com.renvovia.components.databinding.CompOrderPreviewPaymentMoreSubOptionItemBinding
import com.renvovia.loki.LokiContext
import app.image2.MultiDelegate

/**
 * 支付方式子选项适配器
 */
class PaymentSubOptionAdapter(
    private val context: Context,
    val dataList: ArrayList<OrderPreviewPaymentSubOptionItemBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Can be set directly or through setOnItemClickListener.
     */
    var listener: SubOptionItemClickListener? = null

    /**
     * Used for tracking on each bind; null until assigned from outside.
     */
    var lokiContext: LokiContext? = null

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is the holder type that onCreateViewHolder creates.
        val h = holder as FocusChangeListener2
        val data = dataList[position] as OrderPreviewPaymentSubOptionItemBean
        MultiDelegate.getInstance().loadImageInto(h.binding.ivIcon, data.icon?.data)
        h.binding.tvName.text = data.name?.data
        // The selected state mirrors checked on every bind, so a recycled row never shows the
        // previous item's mark.
        h.binding.ivCheckable.isSelected = data.checked
        // Old listeners are cleared first because a recycled root may still hold a handler bound
        // to an earlier position.
        CommonUtils.clearClickListeners(h.binding.root)
        // The handler gets the current position, 3, and this adapter.
        CommonUtils.addClickListener(h.binding.root, ClickHandler(position, 3, this))
        h.binding.root.parseTracking(lokiContext, data.tracking)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            CompOrderPreviewPaymentMoreSubOptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return FocusChangeListener2(view)
    }

    fun setOnItemClickListener(onItemClickListener: SubOptionItemClickListener) {
        listener = onItemClickListener
    }
}
