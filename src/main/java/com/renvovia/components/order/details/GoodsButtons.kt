/*
 * Shows up to two order-goods buttons from a DOM block's JSON. Each pass hides both buttons and
 * parses the JSON. For each action present, it fills the matching view with its title's text,
 * style, click events and tracking: actions[0] drives tvCancel and actions[1] drives tvReviews.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.applyStyle
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.GoodsButtonsDataBean
import com.renvovia.components.databinding.CompGoodsButtomsBinding
import com.renvovia.loki.lopt.component.DomBlock

class GoodsButtons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompGoodsButtomsBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(block: DomBlock?, domJson: String?, positionId: Int) {
        super.applyDomBlock(block, domJson, positionId)

        // 初始化全部隐藏
        binding.tvCancel.visibility = View.GONE
        // Hiding both first means a rebind with fewer actions does not leave a button from the
        // previous bind on screen.
        binding.tvReviews.visibility = View.GONE

        // Any parse error gives a null bean, so both buttons stay hidden.
        val jsonBean = try {
            getGson.fromJson(domJson, GoodsButtonsDataBean::class.java)
        } catch (e: Exception) {
            null
        }

        // 处理第一个按钮（actions[0] → tvCancel）
        if ((jsonBean?.actions?.size ?: 0) >= 1) {
            jsonBean?.actions?.get(0)?.let { action ->
                binding.tvCancel.visibility = View.VISIBLE
                // Each action is keyed by name, and only its title entry feeds the text, style,
                // events and tracking.
                binding.tvCancel.text = action["title"]?.data
                binding.tvCancel.applyStyle(action["title"]?.style)
                action["title"]?.eventList?.let {
                    binding.tvCancel.actEvent(it, lokiContext, null, 2000)
                }
                action["title"]?.tracking?.let {
                    binding.tvCancel.parseTracking(lokiContext, it)
                }
            }
        }

        // 处理第二个按钮（actions[1] → tvReviews）
        if ((jsonBean?.actions?.size ?: 0) >= 2) {
            jsonBean?.actions?.get(1)?.let { action ->
                binding.tvReviews.visibility = View.VISIBLE
                binding.tvReviews.text = action["title"]?.data
                binding.tvReviews.applyStyle(action["title"]?.style)
                action["title"]?.eventList?.let {
                    binding.tvReviews.actEvent(it, lokiContext, null, 2000)
                }
                action["title"]?.tracking?.let {
                    binding.tvReviews.parseTracking(lokiContext, it)
                }
            }
        }
    }
}
