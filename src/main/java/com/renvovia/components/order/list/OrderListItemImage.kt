package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renvovia.components.base.Component
import com.renvovia.components.bean.list.OrderListItemImageBean
import com.renvovia.components.databinding.CompOrderListItemImageBinding
import com.renvovia.loki.lopt.component.DomBlock

/**
 * The goods pictures of an order in the list (order_list_item_image): the first four SKUs with
 * their counts, and a fifth place that tells how many more there are.
 */
class OrderListItemImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListItemImageBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        val bean: OrderListItemImageBean? = try {
            getGson.fromJson(json, OrderListItemImageBean::class.java)
        } catch (e: Exception) {
            null
        }
        val images = bean?.skuImageDataList.orEmpty()
        val places = listOf(
            Triple(binding.flGoodsContainer01, binding.gic01, binding.tvCount01),
            Triple(binding.flGoodsContainer02, binding.gic02, binding.tvCount02),
            Triple(binding.flGoodsContainer03, binding.gic03, binding.tvCount03),
            Triple(binding.flGoodsContainer04, binding.gic04, binding.tvCount04),
        )
        places.forEachIndexed { i, (container, image, count) ->
            val item = images.getOrNull(i)
            container.visibility = if (item == null) View.GONE else View.VISIBLE
            item?.let {
                image.loadImage(it.imageUrl?.data, null)
                count.text = it.skuNum?.data
            }
        }
        // More than four SKUs: the fifth place shows the next picture and how many are not shown.
        binding.fl05.visibility = if (images.size > places.size) View.VISIBLE else View.GONE
        if (images.size > places.size) {
            binding.gic05.loadImage(images[places.size].imageUrl?.data, null)
            binding.tvCount05.text = "+" + (images.size - places.size)
        }
    }
}
