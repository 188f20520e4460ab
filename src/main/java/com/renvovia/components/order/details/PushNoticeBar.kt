/*
 * Binds a JSON payload to a notice bar's title, content style, action and icon, and shows or hides
 * the whole bar from ViewUtils.isEnabled. Visibility is worked out again on each bind, on attach,
 * and whenever the window regains focus. So it follows the current result of that check rather
 * than the result at bind time. Text and styles come from the parsed bean, and the icon URL is
 * handed to the shared image loader as a request.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.e0_2
import app.context.AppContext
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.ui.util.ViewUtils
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.NoticeBarDataBean
import com.renvovia.components.databinding.CompNoticeBarBinding
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.protocol.RenderComponent

class PushNoticeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompNoticeBarBinding>(context, attrs, defStyleAttr), RenderComponent {

    override fun applyDomBlock(block: DomBlock?, data: String?, index: Int) {
        super.applyDomBlock(block, data, index)
        updateVisibility()

        // On a parse failure the bean is null, so the title is hidden with empty text and the
        // content, action and icon blocks are all skipped.
        val bean = try {
            getGson.fromJson(data, NoticeBarDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.data = bean

        binding.data?.title?.style?.let {
            LokiHelper.applyStyle(binding.tvTitle, it)
        }
        // The title is hidden for a null or empty string, and its text falls back to an empty
        // string rather than null.
        binding.tvTitle.visibility =if (binding.data?.title?.data.isNullOrEmpty()) GONE else VISIBLE
        binding.tvTitle.text = binding.data?.title?.data ?: ""

        binding.data?.content?.style?.let {
            LokiHelper.applyStyle(binding.tvContent, it)
        }
        binding.data?.action?.let {
            binding.tvAction.text = it.data
            it.style?.let { style ->
                LokiHelper.applyStyle(binding.tvAction, style)
            }
        }

        binding.data?.icon?.let {
            GlideLoadParams().apply {
                url = it.data
                // Cross-fade turns on whenever "gif" appears anywhere in the URL string, not only
                // as its extension.
                crossFade = url?.contains("gif") == true
                transition = GravityConfig(3, 2, 0)
                format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
                progressListener = ConnectAction(this@PushNoticeBar, 28)
            }.let { params ->
                MultiDelegate.getInstance().loadImage(AppContext.getContext(), ImageRequest(params))
            }
        }
        binding.data?.icon?.style?.let {
            LokiHelper.applyStyle(binding.ivIcon, it)
        }
    }

    private fun updateVisibility() {
        // The bar is hidden when ViewUtils.isEnabled returns true and shown otherwise. This view
        // and the binding root always get the same value.
        val visibility = if (ViewUtils.isEnabled(context)) GONE else VISIBLE
        this.visibility = visibility
        binding.root.visibility = this.visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibility()
    }
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            updateVisibility()
        }
    }
    companion object {
        const val defaultValue = 0
    }
}
