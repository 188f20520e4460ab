/*
 * Shows the order's goods images as a horizontal list whose adapter reads the shared goods list.
 * Each applyDomBlock refills that list from the bean and notifies the adapter. The card intercepts
 * all touches and handles clicks through one OrderPreviewClickListener.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.b_2
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewGoodsListCardBean
import com.renvovia.components.bean.preview.ViewMoreBean
import com.renvovia.components.databinding.CompOrderPreviewGoodsListCardBinding
import com.renvovia.loki.lopt.component.DomBlock
import decoration.SpacingItemDecoration

class OrderPreviewGoodsListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Component<CompOrderPreviewGoodsListCardBinding>(context, attrs, defStyleAttr) {

    /**
     * The adapter holds this same list, so it must be changed in place and followed by a notify
     * call.
     */
    private val goods = ArrayList<Any>()

    init {
        binding.rvGoodsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGoodsList.addItemDecoration(SpacingItemDecoration(10f, DEFAULT_VALUE, 1))
        // The last argument is b_2.l() minus the container's start and end padding, read once at
        // construction.
        binding.rvGoodsList.adapter = OrderPreviewGoodsAdapter(
            lokiContext,
            context,
            goods,
            b_2.l() - binding.parentContain.paddingStart - binding.parentContain.paddingEnd
        )
        binding.rvGoodsList.setHasFixedSize(true)
    }

    // The card consumes all touches so the whole card acts as one click target.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    override fun applyDomBlock(domBlock: DomBlock?, blocks: String?, pos: Int) {
        super.applyDomBlock(domBlock, blocks, pos)
        binding.data = try { getGson.fromJson(blocks, OrderPreviewGoodsListCardBean::class.java) } catch (_: Exception) { null }
        // Null images are dropped. If the bean or its list is null, the previous goods stay shown.
        binding.data?.skuImageDataList?.filterNotNull()?.let {
            // With an action: up to four goods plus a "view more" entry; otherwise up to five goods.
            val newGoods = binding.data?.actions?.firstOrNull()?.let { action ->
                it.subList(DEFAULT_VALUE, Math.min(4, it.size)) + ViewMoreBean(action)
            } ?: it.subList(DEFAULT_VALUE, Math.min(5, it.size))
            goods.clear()
            goods.addAll(newGoods)
            binding.rvGoodsList.adapter?.notifyDataSetChanged()
        }
        // The listener is rebuilt on each bind so it carries the current domBlock.
        setOnClickListener(OrderPreviewClickListener(1, domBlock, this))
    }

    private companion object {
        /**
         * Used as the sublist start index and as a spacing-decoration argument.
         */
        const val DEFAULT_VALUE = 0
    }
}
