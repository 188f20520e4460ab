/*
 * Turns an order's JSON action list into a row of buttons inside a RelativeLayout container.
 * applyDomBlock parses the JSON into an OrderListActionBean, removes the buttons from the previous
 * apply, and then inflates one button for each action. It sets each button's title, wires its
 * events and tracking, and positions it against the button placed just before it. The whole row is
 * hidden when the parse fails or the bean has no actions.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.list.OrderListActionBean
import com.renvovia.components.databinding.CompOrderListItemButtonBinding
import com.renvovia.components.databinding.CompOrderListItemButtonsBinding
import com.renvovia.loki.lopt.component.DomBlock

/**
 * The buttons of an order in the list (order_list_item_buttons), the first at the end of the row.
 * A tap runs the button's events; actions that go to the page's handlers (pay, cancel) carry the
 * order's bean as their "data".
 */
class OrderListItemButtons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderListItemButtonsBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(block, json, pos)
        // Malformed or null JSON gives a null bean instead of an exception, which then produces no
        // buttons and a hidden row.
        val bean: OrderListActionBean? = try {
            getGson.fromJson(json, OrderListActionBean::class.java)
        } catch (e: Exception) {
            null
        }
        // Clearing first stops buttons from an earlier apply piling up when the same view is
        // applied again.
        binding.buttonsContent.removeAllViews()
        var previous: View? = null
        bean?.actions.orEmpty().forEach { action ->
            val button = CompOrderListItemButtonBinding.inflate(LayoutInflater.from(context), binding.buttonsContent, false)
            // Each copy of the inflated layout would share the same id. A generated id is needed
            // because the next button's START_OF rule refers to this one by id.
            button.root.id = View.generateViewId()
            button.button1.text = action.title?.data
            // Assigning replaces any extObj the event already had. Null event holders and null
            // lists are skipped.
            action.eventList?.forEach { event -> event?.event?.forEach { it.extObj = mutableMapOf("data" to bean) } }
            button.button1.actEvent(action.eventList, lokiContext, null)
            button.button1.parseTracking(lokiContext, action.title?.tracking)
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // previous!! is needed because a var changed inside the lambda cannot be smart-cast.
            // For example, actions A, B, C are placed as C B A in a left-to-right layout, with A
            // against the end edge.
            if (previous == null) params.addRule(RelativeLayout.ALIGN_PARENT_END) else params.addRule(RelativeLayout.START_OF, previous!!.id)
            binding.buttonsContent.addView(button.root, params)
            previous = button.root
        }
        // previous stays null only when no button was added, and that includes a failed parse.
        binding.root.visibility = if (previous == null) View.GONE else View.VISIBLE
    }
}
