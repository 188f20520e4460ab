/*
 * Renders a notice bar with a title and an icon, filled from a dom block's JSON. applyDomBlock
 * first lets the base Component handle the block, then parses the JSON into a data bean on the
 * binding. The title shows only when its text is non-empty. The icon is loaded through
 * MultiDelegate with no target view, and a listener puts the result into ivIcon. Any icon style is
 * applied by LokiHelper right after the load is queued, whether or not the load succeeds.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.e0_2
import app.context.AppContext
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.NoticeBarDataBean
import com.renvovia.components.databinding.CompNoticeBarBinding
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.protocol.RenderComponent

class NoticeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Component<CompNoticeBarBinding>(context, attrs, defStyleAttr),RenderComponent{
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun applyDomBlock(
        block: DomBlock?,
        json: String?,
        i: Int
    ) {
        super.applyDomBlock(block, json, i)
        // getGson comes from the base Component. Malformed JSON is caught and yields a null bean.
        val noticeBarDataBean = try {
            getGson.fromJson(json, NoticeBarDataBean::class.java)
        } catch (ex: Exception) {
            null
        }
        binding.data = noticeBarDataBean
        // A null bean, a null title or empty title text all give GONE. For example, if the title's
        // data is "", the view is hidden.
        binding.tvTitle.visibility = if (binding.data?.title?.data.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }


        // The "" fallback clears any title text left from an earlier bind.
        binding.tvTitle.text = binding.data?.title?.data ?: ""

        val iconBean = binding.data?.icon
        // With no icon bean, no load is started, and ivIcon keeps whatever drawable it already
        // had.
        if (iconBean != null) {
            val params = GlideLoadParams()
            params.url = iconBean.data
            // The check is a case-sensitive substring match anywhere in the URL: "a.gif" turns
            // cross-fade on, "a.GIF" does not, and a null URL gives false.
            params.crossFade = (iconBean.data?.contains("gif") == true)
            params.transition = GravityConfig(
                3,
                2,
                DEFAULT_VALUE
            )
            params.format = e0_2(
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
            // The icon is loaded without a target, so the loaded drawable is set here; an animated
            // one (a gif) is started. A failed load leaves the icon empty.
            params.progressListener = object : GlideLoadListener {
                override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {}

                override fun onSuccess(resource: Drawable?, model: Any?, target: Target<*>?, dataSource: DataSource?, isFirstResource: Boolean) {
                    binding.ivIcon.setImageDrawable(resource)
                    (resource as? Animatable)?.start()
                }
            }
            val iconImageRequest = ImageRequest(params)
            // The application context is used, so the load is not tied to the lifetime of this
            // view's context.
            MultiDelegate.getInstance().loadImage(AppContext.getContext(), iconImageRequest)
        }

        iconBean?.style?.let {
            LokiHelper.applyStyle(binding.ivIcon, it)
        }
    }
}
