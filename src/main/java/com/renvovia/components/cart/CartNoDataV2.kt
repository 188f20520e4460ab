/*
 * Does the same empty-state rebuild as CartNoData with the V2 layout binding: it parses
 * NoDataBean, clears the container, inflates and binds the icon, tip text and first action, then
 * refreshes exposure tracking. Here the binding is inflated with attachToParent true. The icon
 * style is applied after the image load starts, and the action button takes its title style
 * unchanged, with no default corner radius.
 */
package com.renvovia.components.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.NoDataBean
import com.renvovia.components.databinding.CompCartNoDataContainerBinding
import com.renvovia.components.databinding.CompCartNoDataV2Binding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.image2.MultiDelegate

class CartNoDataV2 @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : Component<CompCartNoDataContainerBinding>(
    context,
    attrs,
    defStyleAttr
) {

    override fun applyDomBlock(block: DomBlock?, strData: String?, position: Int) {
        super.applyDomBlock(block, strData, position)
        val model = try {
            getGson.fromJson(strData, NoDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        // A null model leaves the current content in place.
        if (model != null) {
            binding.root.run {
                if (childCount > 0) {
                    removeAllViews()
                }
            }
            // The third argument true attaches the inflated layout to binding.root.
            val cartNoDataUi = CompCartNoDataV2Binding.inflate(
                LayoutInflater.from(context), binding.root, true
            )

            cartNoDataUi.topImg.run {
                val params = GlideLoadParams()
                params.imageView = this
                params.url = model.icon?.data
                params.transition = GravityConfig(2, 2, 0)
                val request = ImageRequest(params)
                MultiDelegate.getInstance().loadImageIntoView(this, request)
            }

            // Applied after loadImageIntoView is called, unlike CartNoData, which styles the icon
            // first.
            model.icon?.style?.let { LokiHelper.applyStyle(cartNoDataUi.topImg, it) }

            cartNoDataUi.tvContent.text = model.tips?.data
            model.tips?.style?.let { LokiHelper.applyStyle(cartNoDataUi.tvContent, it) }



            if (!model.actions.isNullOrEmpty()) {
                cartNoDataUi.actionBtn.isVisible = true
                // Only the first action is bound; later entries are ignored.
                model.actions.first().let { moreActionBean ->

                    cartNoDataUi.actionBtn.run {
                        text = moreActionBean.title?.data
                        // A style without any radius gets no default radius here.
                        moreActionBean.title?.style?.let { titleStyle ->
                            LokiHelper.applyStyle(this, titleStyle)
                        }
                        actEvent(moreActionBean.title?.eventList, lokiContext, null)

                    }

                }

            } else {
                cartNoDataUi.actionBtn.isVisible = false
            }
            // Re-trigger exposure tracking for the rebuilt content
            obtainPager(lokiContext, context).refreshExposure()
        }
    }
}
