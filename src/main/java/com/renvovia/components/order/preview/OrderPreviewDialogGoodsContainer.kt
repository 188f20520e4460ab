/*
 * Turns the component's dom-block JSON into a bean and uses its title, content, closable flag and
 * actions to fill a DialogBuilder, which a RenvoviaDialogView then renders inside the binding's
 * inner container. If the component has children, they are flattened and shown in a vertical
 * RecyclerView with a capped height, and that list becomes the dialog's click view. The first two
 * actions become the confirm and cancel buttons. Each call clears the container before adding the
 * new dialog view.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.component.ui.dialog.RenvoviaDialogView
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewDialogGoodsContainerBean
import com.renvovia.components.databinding.CompOrderPreviewDialogGoodsContainerBinding
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.LokiDomComponent

class OrderPreviewDialogGoodsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompOrderPreviewDialogGoodsContainerBinding>(context, attrs, defStyleAttr) {
    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, position: Int) {
        super.onBind(lokiContext, outerData, position)
        // Bad JSON gives a null bean. The dialog is still built, with null title and content and
        // cancelable false.
        val bean = try {
            getGson.fromJson(outerData.domBlocks, OrderPreviewDialogGoodsContainerBean::class.java)
        } catch (_: Exception) { null }

        val dialog = DialogBuilder(context).apply {
            title = bean?.title?.data
            content = bean?.content?.data
            // Only the exact string "true" makes the dialog cancelable. A null bean or any other
            // value gives false.
            cancelable = bean?.closable?.data == "true"
        }

        if (outerData.children.isNotEmpty()) {
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(
                    b_2.h(context, 156),
                    View.MeasureSpec.AT_MOST
                )
            // The list measures itself against the 156dp cap: the dialog's container has no max height.
            val innerRv = object : RecyclerView(context) {
                // The height spec from the parent is ignored in favour of the AT_MOST spec, so the
                // list grows with its items up to the cap and scrolls beyond it.
                override fun onMeasure(widthSpec: Int, h: Int) = super.onMeasure(widthSpec, heightSpec)
            }
            innerRv.layoutManager = LinearLayoutManager(innerRv.context)
            // The adapter takes one flat list, so the nested child tree is flattened first.
            val flatList = Loki.flatComponentTree(outerData.children)
            innerRv.adapter = LokiViewAdapter(lokiContext, flatList)

            innerRv.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            dialog.setClickView(innerRv)
        }
        val actions = bean?.actions
        if (!actions.isNullOrEmpty()) {
            if (actions.size > 0) {
                // The first action becomes confirm and the second becomes cancel. Any later
                // actions are ignored. Each button fires its title's event list with the dialog's
                // context.
                dialog.confirmAction = d_2(actions[0].title?.data) {
                    performEvent(actions[0].title?.eventList, lokiContext, dialog.context, null)
                }
            }
            if (actions.size > 1) {
                dialog.cancelAction = d_2(actions[1].title?.data) {
                    performEvent(actions[1].title?.eventList, lokiContext, dialog.context, null)
                }
            }
        }

        val dialogView = RenvoviaDialogView(context)
        dialogView.bindContent(dialog)

        // Clearing first keeps a second bind from stacking another dialog view.
        binding.innerContainer.removeAllViews()
        binding.innerContainer.addView(dialogView)
    }
}
