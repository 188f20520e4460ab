/*
 * Binds an add-address card by parsing the block's path string as JSON into the card bean, then
 * showing the separator image only when that bean carries a line icon.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewAddAddressCardBean
import com.renvovia.components.databinding.CompOrderPreviewAddAddressCardBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

/** 订单Preview Page 添加地址，按钮卡片*/
class OrderPreviewAddAddressCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    Component<CompOrderPreviewAddAddressCardBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(domBlock: DomBlock?, path: String?, contentHeight: Int) {
        super.applyDomBlock(domBlock, path, contentHeight)
        // Any parse failure leaves data null instead of throwing, and the check below treats null
        // data like a missing icon.
        binding.data = try {
            getGson.fromJson<OrderPreviewAddAddressCardBean?>(
                path,
                OrderPreviewAddAddressCardBean::class.java
            )
        } catch (_: Exception) {
            null
        }
        if (binding.data?.lineIcon?.data.isNullOrEmpty()) {
            // INVISIBLE rather than GONE, so the separator keeps its space when there is no image.
            binding.separator.visibility = INVISIBLE
        } else {
            binding.separator.visibility = VISIBLE
            MultiDelegate.getInstance().loadImageInto(
                binding.separator,
                binding.data?.lineIcon?.data,
            )
        }
    }

}
