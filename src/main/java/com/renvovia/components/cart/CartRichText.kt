/*
 * Renders a rich-text block on a fixed light grey background, with an optional link tip and link
 * icon. Both entry points parse JSON into a RichTextBean and hand it to renderBean, which stores
 * the bean in the view's tag. compareAndUpdate uses that tag to skip redrawing when the incoming
 * bean equals the last rendered one. A parse failure is treated as a null bean, which hides the
 * text area and the link parts.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.b_2
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.RichTextBean
import com.renvovia.components.databinding.CompCartRichTextBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.UpdateInterface
import app.text.RichTextRenderer
import app.image2.MultiDelegate

class CartRichText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompCartRichTextBinding>(context, attrs, defStyleAttr), UpdateInterface {

    override fun compareAndUpdate(lokiDomComponent: LokiDomComponent) {
        // The background and style are applied before the equality check, so they refresh even
        // when the content is unchanged.
        binding.root.setBackgroundColor(Color.parseColor("#F4F4F4"))
        
        // Apply the component's own style
        lokiDomComponent.selfDomBlock?.style?.let {
            LokiHelper.applyStyle(binding.root, it)
        }

        val oldBean = tag as? RichTextBean
        val newBean = try {
            getGson.fromJson(lokiDomComponent.domBlocks, RichTextBean::class.java)
        } catch (e: Exception) {
            null
        }
        // When parsing fails and nothing has been rendered yet, both sides are null and the method
        // returns without rendering.
        if (oldBean == newBean) {
            return
        }

        renderBean(newBean)
    }

    override fun getType(): String {
        return domComponent?.type ?: ""
    }

    override fun applyDomBlock(block: DomBlock?, domString: String?, index: Int) {
        binding.root.setBackgroundColor(Color.parseColor("#F4F4F4"))
        super.applyDomBlock(block, domString, index)
        val bean = try {
            getGson.fromJson(domString, RichTextBean::class.java)
        } catch (e: Exception) {
            null
        }

        renderBean(bean)
    }

    fun renderBean(bean: RichTextBean?) {
        val defPadding = b_2.g(context, 12f)
        // Start and end keep an existing non-zero start padding, so 20 px stays 20 on both sides.
        // Top and bottom are always reset to the default.
        val paddingStart = binding.root.paddingStart.takeIf { it != 0 } ?: b_2.g(context, 12f)
        binding.root.setPaddingRelative(paddingStart, defPadding, paddingStart, defPadding)

        tag = bean

        val richList = bean?.titleHtml?.data
        binding.richContainer.removeAllViews()
        if (richList == null) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            binding.richContainer.visibility = View.INVISIBLE
        } else {
            binding.richContainer.visibility = View.VISIBLE
            val view = RichTextRenderer.createView(context, richList, Color.BLACK, true)
            if (view is TextView) {
                view.includeFontPadding = false
                view.setLineSpacing(1.5f, 1.01f)
                view.letterSpacing = -0.02f
                view.textAlignment = TextView.TEXT_ALIGNMENT_VIEW_START
                // Trimming strips leading and trailing whitespace from the rendered text.
                if (view.text.isNotEmpty()) {
                    view.text = view.text.trim()
                }
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            binding.richContainer.addView(view, params)
        }

        val linkTip = bean?.linkTip?.data
        binding.linkTip.text = linkTip
        binding.linkTip.visibility = if (TextUtils.isEmpty(linkTip)) View.GONE else View.VISIBLE

        val linkIcon = bean?.linkIcon?.data
        // The icon is loaded only for a non-null value, while visibility also hides it for an
        // empty string.
        binding.linkIcon.visibility = if (TextUtils.isEmpty(linkIcon)) View.GONE else View.VISIBLE
        if (linkIcon != null) {
            MultiDelegate.getInstance().loadImageInto(binding.linkIcon, linkIcon)
        }
    }
}
