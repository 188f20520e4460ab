/*
 * Renders a title, a label and a forward arrow from a JSON data string. applyDomBlock first resets
 * both text views to the normal typeface style, theme colours and sizes. It then lets the base
 * class apply the block and parses the data with Gson, hiding the whole view if that fails. Title
 * and label text and any Loki styles come from the bean. The arrow shows only when clickable is
 * the string "true", and the root's events are wired with ActionMenuBarCallback.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionMenuBarBean
import com.renvovia.components.databinding.CompActionMenuBarBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.R
import androidx.core.content.ContextCompat as ColorCompat

class ActionMenuBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Component<CompActionMenuBarBinding>(context, attrs, defStyleAttr) {

    companion object {
        private const val NO_VALUE = 0
    }

    override fun applyDomBlock(domBlock: DomBlock?, data: String?, id: Int) {
        // Resetting first stops a style from an earlier call from carrying over, since applyStyle
        // runs only when the bean has a style.
        binding.tvLabel.setTypeface(binding.tvLabel.typeface, Typeface.NORMAL)
        binding.tvLabel.setTextColor(ColorCompat.getColor(context, R.color.thm_accent_text_color))
        binding.tvLabel.textSize = 14f
        binding.tvTitle.setTypeface(binding.tvTitle.typeface, Typeface.NORMAL)
        binding.tvTitle.setTextColor(ColorCompat.getColor(context, R.color.thm_primary_text_color))
        binding.tvTitle.textSize = 12f
        super.applyDomBlock(domBlock, data, id)
        val bean = try {
            getGson.fromJson(data, ActionMenuBarBean::class.java)
        } catch (e: Exception) {
            null
        }
        if (bean == null) {
            binding.root.isVisible = false
            return
        } else {
            binding.root.isVisible = true
        }
        binding.tvTitle.text = bean.title?.data
        bean.title?.style?.let { LokiHelper.applyStyle(binding.tvTitle, it) }
        binding.tvLabel.text = bean.content?.data
        bean.content?.style?.let { LokiHelper.applyStyle(binding.tvLabel, it) }
        binding.ivForward.isVisible = bean.clickable?.data == "true"
        binding.root.actEvent(domBlock?.eventList, lokiContext, ActionMenuBarCallback(this))
    }
}
