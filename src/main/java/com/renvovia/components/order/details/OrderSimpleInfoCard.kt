/*
 * Sets up the key-value list once at construction, with an adapter over an empty list, a vertical
 * LinearLayoutManager and one spacing decoration. The class overrides no bind method, so it never
 * adds items to that list itself.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvovia.components.base.Component
import com.renvovia.components.databinding.CompOrderSimpleInfoCardBinding
import orderinfo.OrderSimpleInfoAdapter
import decoration.SpacingItemDecoration

class OrderSimpleInfoCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Component<CompOrderSimpleInfoCardBinding>(context, attrs, defStyle) {
    init {
        binding.rvKv.adapter = OrderSimpleInfoAdapter(context, ArrayList<Any>())
        binding.rvKv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        binding.rvKv.addItemDecoration(SpacingItemDecoration(8f, 1, 1))
    }
}
