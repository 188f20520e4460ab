/*
 * Renders a payment-apply title block from a JSON string. applyDomBlock parses the string into a
 * bean, keeps it in data, and fills the title, description and value texts. It then loads the icon
 * and styles the description container. Attaching to and detaching from the window set a
 * loading-dialog flag in the shared lokiContext extend map.
 */
package com.renvovia.components.order.preview

import android.content.Context
import androidx.media3.common.e0_2
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewPayApplyTitleBean
import com.renvovia.components.databinding.CompOrderPreviewPayApplyTitleBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import imageloader.ImageLoader
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload.GlideLoadParams as ImageRequestBuilder

class OrderPreviewPayApplyTitle(context: Context) : Component<CompOrderPreviewPayApplyTitleBinding>(context) {

    /**
     * Set only after a successful parse, so reading it earlier throws.
     */
    lateinit var data: OrderPreviewPayApplyTitleBean

    override fun applyDomBlock(block: DomBlock?, dataStr: String?, index: Int) {
        super.applyDomBlock(block, dataStr, index)
        // A failed or null parse returns before any view is touched, so the previous content
        // stays.
        val data = try {
            getGson.fromJson(dataStr, OrderPreviewPayApplyTitleBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        this.data = data

        // Inside run, this is the title object, so this.data is its text and not the component's
        // field; a null section is skipped.
        data.title?.run {
            binding.tvTitle.text = this.data
            this.style?.let {
                LokiHelper.applyStyle(binding.tvTitle, it)
            }
        }

        // Runs even when icon is null, passing a null url.
        ImageLoader.getInstance().load(binding.ivIcon, ImageRequest(ImageRequestBuilder().apply {
            url = data.icon?.data
            imageView = binding.ivIcon
            format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
            transition = GravityConfig(3, 2, 0)
        }))

        data.description?.run {
            binding.tvDesc.text = this.data
            this.style?.let {
                LokiHelper.applyStyle(binding.tvDesc, it)
            }
        }

        data.value?.run {
            binding.tvValue.text = this.data
            this.style?.let {
                LokiHelper.applyStyle(binding.tvValue, it)
            }
        }

        data.descriptionContainer?.style?.let {
            LokiHelper.applyStyle(binding.llDescriptionContainer, it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Put whenever lokiContext and extend are present.
        lokiContext?.extend?.put("KEY_ON_SHOW_LOADING_DIALOG", true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lokiContext?.extend?.put("KEY_ON_SHOW_LOADING_DIALOG", false)
    }
}
