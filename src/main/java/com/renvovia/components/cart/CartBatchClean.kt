/*
 * Builds a cart strip with a select-all toggle and a row of action buttons from a DomBlock and its
 * JSON data. The base applyDomBlock runs first. Then strData is parsed into BatchCleanBean, the
 * block style and padding are applied, the toggle is bound, and the button row is rebuilt on every
 * call. The toggle's events go through BatchCleanActionListener and each button's through
 * ClickHandler, both tied to lokiContext.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.clicks.ClickHandler
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.applyStyle
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.BatchCleanBean
import com.renvovia.components.databinding.CompBatchCleanBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.R as ThemeR
import com.renvovia.theme.ThemeHolder
import util.DensityUtils
import app.image2.MultiDelegate

class CartBatchClean @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : Component<CompBatchCleanBinding>(
    context,
    attrs,
    defStyleAttr
) {


    companion object {
        const val defaultMode = 0
    }

    override fun applyDomBlock(block: DomBlock?, strData: String?, position: Int) {
        super.applyDomBlock(block, strData, position)
        // Malformed or null data becomes a null model. Style, padding and background are still
        // applied, but the toggle is left as it was and the button row ends up empty.
        val model = try {
            getGson.fromJson(strData, BatchCleanBean::class.java)
        } catch (e: Exception) {
            null
        }
        applyStyle(this,block?.style)

        // Only start and end padding change; top and bottom keep what the style or layout already
        // set.
        binding.root.setPaddingRelative(
            b_2.h(context, 9),
            binding.root.paddingTop,
            b_2.h(context, 12),
            binding.root.paddingBottom,
        )
        // Runs after applyStyle, so a background from the block style wins, and the grey default
        // fills in only when none was set.
        if (binding.root.background == null) {
            binding.root.setBackgroundColor(Color.parseColor("#F4F4F4"))
        }

        model?.allBtn?.let { allBtn ->
            val drawable = if (allBtn.selected?.data == "true") {
                allBtn.selectedIcon
            } else {
                allBtn.normalIcon
            }

            MultiDelegate
                .getInstance()
                .loadImageInto(binding.ivIconCheck, drawable?.data)
            allBtn.style?.let { LokiHelper.applyStyle(binding.tvLabelCheck, it) }
            binding.tvLabelCheck.text = allBtn.title?.data

            // Events are bound to the icon only, so a tap on the label does not trigger them.
            binding.ivIconCheck.actEvent(
                allBtn.eventList,
                lokiContext,
                BatchCleanActionListener(this)
            )
            binding.ivIconCheck.parseTracking(lokiContext, allBtn.tracking)
        }

        // Cleared even when model is null, so binding again never stacks buttons from an earlier
        // call.
        binding.llBtn.removeAllViews()
        model?.actions?.forEach { action ->
            val btn = Button(context).apply {
                val heightDp = DensityUtils.dp2px(context, 42f)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightDp)

                params.marginStart = DensityUtils.dp2px(context, 12f)
                layoutParams = params

                val paddingDp = DensityUtils.dp2px(context, 12f)
                setPaddingRelative(paddingDp, 0, paddingDp, 0)

                maxLines = 2
                textSize = 12f
                isAllCaps = false
                outlineProvider = null
                // An explicit width in the title style replaces this minimum width.
                if (action.title?.style?.width == null) {
                    minWidth = b_2.h(context, 114)
                }
                // The text appearance is set before LokiHelper.applyStyle and setTextColor below,
                // so those later calls win where they overlap.
                ThemeHolder.brandTheme.run { setTextAppearance(ThemeR.style.thm_text_semi_bold) }

                // Disabled only for the exact string "true"; a disabled button is drawn at half
                // opacity.
                isEnabled = action.disabled?.data != "true"
                alpha = if (isEnabled) 1f else 0.5f

                // Without a title style the button gets black text and a black rounded border.
                action.title?.style?.let {
                    LokiHelper.applyStyle(this, it)
                } ?: run {
                    setTextColor(Color.BLACK)
                    setBackgroundResource(R.drawable.ui_component_round_border_black)
                }
                action.title?.data?.let { text = it }

                // With no event list, no click listener is set at all.
                action.title?.eventList?.let { eventList ->
                    setOnClickListener(ClickHandler(28, eventList, this@CartBatchClean))
                }
                this.parseTracking(lokiContext, action.title?.tracking)
            }
            binding.llBtn.addView(btn)
        }
    }
}
