/*
 * Fills an order list head from JSON. The JSON is parsed into an OrderListItemTitleBean, then the
 * title text is set, its style is applied when present, the icon is loaded and the countdown is
 * given leftTime. When the parse fails, the bean is null and each call receives null: the title is
 * emptied, no style is applied, the image source is null and the countdown time is null.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import app.image2.MultiDelegate
import com.renvovia.components.base.Component
import com.renvovia.components.bean.list.OrderListItemTitleBean
import com.renvovia.components.databinding.CompOrderListItemTitleBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock

/**
 * The head of an order in the list (order_list_item_title): the status icon and title, and the time
 * left to pay as a countdown.
 */
class OrderListItemTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListItemTitleBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        // Any parse exception becomes a null bean, so bad JSON never stops the steps below.
        val bean: OrderListItemTitleBean? = try {
            getGson.fromJson(json, OrderListItemTitleBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.title.text = bean?.title?.data
        // The style is applied only when the bean carries one; otherwise applyStyle is not called.
        bean?.title?.style?.let { LokiHelper.applyStyle(binding.title, it) }
        MultiDelegate.getInstance().loadImageInto(binding.icon, bean?.icon?.data)
        binding.tvRemainingTime.setCountdownTime(bean?.leftTime)
    }
}
