/*
 * Renders a points-deduction card with three option rows (not use, recommendation, custom), a
 * custom points input and a confirm button, all from JSON domBlocks. applyDomBlock parses the
 * blocks into binding.data and sets selectedType and selectedPoints from the option marked
 * selected. It shows the custom hint texts only when the custom option is selected. Click
 * listeners receive this card with an index from 0 to 3, and the input watcher receives the
 * maximum points. When q_2.c returns an AbstractBaseActivity, a "show" exposure event is also
 * dispatched.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import androidx.camera.core.impl.utils.q_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewPointsDeductionCardBean
import com.renvovia.components.databinding.CompPointsDeductionCardBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.DomBlock

class PointsDeductionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompPointsDeductionCardBinding>(context, attrs, defStyleAttr) {

    /**
     * Type of the selected option; it is not reset at the start of applyDomBlock, so it keeps its
     * old value when no option is marked selected.
     */
    var selectedType: String = ""
    /**
     * Points of the selected option: 0 for "not use", or DEFAULT_VALUE when the value is missing.
     */
    var selectedPoints: Int = 0

    override fun applyDomBlock(block: DomBlock?, domBlocks: String?, domInfos: Int) {
        super.applyDomBlock(block, domBlocks, domInfos)

        val entity = try {
            getGson.fromJson(domBlocks, OrderPreviewPointsDeductionCardBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.data = entity

        val maxPointsStr = binding.data?.maxPoint?.data
        // A missing maxPoint gives DEFAULT_VALUE, 0.
        val maxPoints = maxPointsStr?.toInt() ?: DEFAULT_VALUE

        // List position decides which row an option drives, and entries past index 2 only affect
        // selectedType. For example, flags [false, true with value "500", false] select
        // clRecommendation, set selectedPoints to 500 and hide the custom texts.
        binding.data?.pointOptions?.let { options ->
            options.forEachIndexed { index, option ->
                val isSelected = option?.selected?.data.equals("true", ignoreCase = true)
                // If several options are marked selected, the last one in the list sets
                // selectedType and selectedPoints.
                if (isSelected) {
                    selectedType = option?.type?.data.orEmpty()
                }
                when (index) {
                    0 -> {
                        binding.clNotUse.isSelected = isSelected
                        if (isSelected) {
                            selectedPoints = 0
                        }
                    }
                    1 -> {
                        binding.clRecommendation.isSelected = isSelected
                        if (isSelected) {
                            selectedPoints = option?.value?.data?.toInt() ?: DEFAULT_VALUE
                        }
                    }
                    2 -> {
                        binding.clCustom.isSelected = isSelected
                        if (isSelected) {
                            selectedPoints = option?.value?.data?.toInt() ?: DEFAULT_VALUE
                        }
                        val visibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.tvAvailablePointsAmount.visibility = visibility
                        binding.tvPointsDeductionTips.visibility = visibility
                    }
                }
            }
        }

        // get(2) throws when there are fewer than three options; runCatching turns that into empty
        // text.
        binding.tvAvailablePointsAmount.text = kotlin.runCatching {
            binding.data?.pointOptions?.get(2)?.customAvailableDesc?.data
        }.getOrElse { "" }
        binding.tvPointsDeductionTips.text = kotlin.runCatching {
            // The custom tip is parsed as compact HTML and trimmed of surrounding whitespace.
            Html.fromHtml(
                binding.data?.pointOptions?.get(2)?.customButtonExtraDesc?.data,
                Html.FROM_HTML_MODE_COMPACT
            ).trim()
        }.getOrElse { "" }

        // Indices 0 to 2 match the option positions above, and 3 marks the confirm button.
        binding.clNotUse.setOnClickListener(PointsDeductionClickListener(this, 0))
        binding.clRecommendation.setOnClickListener(PointsDeductionClickListener(this, 1))
        binding.clCustom.setOnClickListener(PointsDeductionClickListener(this, 2))

        // Prefills the input with the custom option's value.
        binding.etPoints.setText(kotlin.runCatching {
            binding.data?.pointOptions?.get(2)?.value?.data
        }.getOrElse { "" })
        binding.etPoints.addTextChangedListener(PointsInputWatcher(this, maxPoints, maxPointsStr.orEmpty()))
        binding.btnConfirm.setOnClickListener(PointsDeductionClickListener(this, 3))


        // The event is sent only when the resolved context is an AbstractBaseActivity. It is
        // converted by the ExposeConfig converter and dispatched to that activity's pager.
        q_2.c(lokiContext?.context)?.let { activity ->
            if (activity is AbstractBaseActivity) {
                val converter = ExposeConfig.getConverter()
                val event = NbEventBean("show", extend = mapOf<String, Any?>("pop" to "pop:point", "page" to "PREVIEW:point"))
                NBManager.instance.dispatchEvent(activity.pager, converter.convert(event))
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
