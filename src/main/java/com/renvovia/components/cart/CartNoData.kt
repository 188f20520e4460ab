/*
 * Replaces the cart's empty-state content with a freshly inflated view showing an icon, a tip text
 * and at most one action button, all driven by NoDataBean parsed from strData. When parsing fails
 * or yields null nothing changes, so the previous content stays. After the rebuild, the pager's
 * exposure tracking is refreshed so the new views are counted.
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
import com.renvovia.components.databinding.CompCartNoDataNewBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.image2.MultiDelegate

class CartNoData @JvmOverloads constructor(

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
        if (model != null) {
            // Old children are removed before inflating so repeated binds do not stack copies of
            // the layout.
            binding.root.run {
                if (childCount > 0) {
                    removeAllViews()
                }
            }
            val cartNoDataUi = CompCartNoDataNewBinding.inflate(
                LayoutInflater.from(context), binding.root
            )
            cartNoDataUi.tvContent.text = model.tips?.data
            model.tips?.style?.let { LokiHelper.applyStyle(cartNoDataUi.tvContent, it) }

            cartNoDataUi.topImg.run {
                val params = GlideLoadParams()
                params.imageView = this
                params.url = model.icon?.data
                params.transition = GravityConfig(2, 2, 0)
                val request = ImageRequest(params)
                // The icon style is applied before the load request is handed to MultiDelegate.
                model.icon?.style?.let { LokiHelper.applyStyle(this, it) }
                MultiDelegate.getInstance().loadImageIntoView(this, request)
            }
            // Only the first action is shown; any further entries in actions are ignored.
            if (!model.actions.isNullOrEmpty()) {
                cartNoDataUi.actionBtn.isVisible = true
                model.actions.first().let { moreActionBean ->
                    cartNoDataUi.actionBtn.run {
                        text = moreActionBean.title?.data
                        // Example: a style with only borderTopLeftRadius = "4" counts as having a
                        // corner and is used as is, while a style with none of the five radius
                        // fields becomes a copy with borderRadius "9".
                        moreActionBean.title?.style?.let { btnStyle ->
                            val hasCorner = !(btnStyle.borderRadius == null
                                    && btnStyle.borderTopLeftRadius == null
                                    && btnStyle.borderTopRightRadius == null
                                    && btnStyle.borderBottomLeftRadius == null
                                    && btnStyle.borderBottomRightRadius == null)
                            // Without any corner radius, fall back to a default radius
                            val useStyle = if (hasCorner) btnStyle else btnStyle.copy(borderRadius = "9")
                            LokiHelper.applyStyle(this, useStyle)
                        }
                        // Events run through actEvent with lokiContext and no extra listener.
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
