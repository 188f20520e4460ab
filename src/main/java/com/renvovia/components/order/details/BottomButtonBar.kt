/*
 * Binds a two-button bottom bar, cancel and confirm, from a DOM block's JSON. Construction caps
 * each button's width and sets the remaining-time box background. applyDomBlock then parses the
 * JSON into a bean, hands it with lokiContext to data binding, and attaches tracking to each
 * button.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import com.google.firebase.b_2
import com.renvovia.components.R
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.BottomButtonBarDataBean
import com.renvovia.components.databinding.CompBottomButtonBarBinding
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.ThemeHolder

class BottomButtonBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompBottomButtonBarBinding>(context, attrs, defStyleAttr) {


    init {
        // Size both buttons from half the screen width, less a fixed gap and the box padding
        ConstraintSet().apply {
            clone(binding.clBox)
            val maxW = b_2.l().let {
                it / 2
            }
            // Confirm's cap subtracts the end padding and cancel's subtracts the start padding, so
            // each button keeps to its own half of clBox.
            val pm = maxW - b_2.h(context, 4) - binding.clBox.paddingEnd
            val pc = maxW - b_2.h(context, 4) - binding.clBox.paddingStart
            constrainMaxWidth(R.id.tv_confirm, pm)
            constrainMaxWidth(R.id.tv_cancel, pc)
            applyTo(binding.clBox)
        }
        val shape = AppCompatResources.getDrawable(
            context, ThemeHolder.brandTheme.analyticsHelper.let {
                // The let drops its receiver, so bg_popup is used under every brand theme.
                com.renvovia.theme.R.mipmap.bg_popup
            })
        binding.llOrderDetailsRemainingTime.background = shape
    }

    override fun applyDomBlock(block: DomBlock?, domJson: String?, positionId: Int) {
        super.applyDomBlock(block, domJson, positionId)
        // Bad or missing JSON yields a null bean, which is still passed to the binding.
        val jsonBean = try {
            getGson.fromJson(domJson, BottomButtonBarDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.data = jsonBean
        binding.lokiContext = lokiContext
        try {
            // With fewer than two actions, get throws and the empty catch swallows it, so any
            // button after that point gets no tracking.
            binding.tvCancel.parseTracking(lokiContext, jsonBean?.actions?.get(0)?.title?.tracking)
            binding.tvConfirm.parseTracking(lokiContext, jsonBean?.actions?.get(1)?.title?.tracking)
        } catch (e: Throwable) {
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clipping is turned off here and on the parent, so content reaching past the bar's bounds
        // is still drawn.
        clipChildren = false
        (parent as ViewGroup?)?.clipChildren = false
    }

}
