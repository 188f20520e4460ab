/*
 * Shows a shipping method: a delivery logo, one LokiTextAndPicView row per content entry, and the
 * icon of the first action. applyDomBlock parses the JSON payload, where a failure yields null.
 * The logo and action icon are still passed to the image loader even when their data is null.
 */
package com.renvovia.components.order.preview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.ShippingMethodBean
import com.renvovia.components.databinding.CompOrderPreviewShippingMethodBinding
import com.renvovia.components.view.LokiTextAndPicView
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class OrderPreviewShippingMethod @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Component<CompOrderPreviewShippingMethodBinding>(context, attrs, defStyleAttr) {

  @SuppressLint("SetTextI18n")
  override fun applyDomBlock(domBlock: DomBlock?, moduleData: String?, index: Int) {
    super.applyDomBlock(domBlock, moduleData, index)

    val data: ShippingMethodBean? = try {
      getGson.fromJson(moduleData, ShippingMethodBean::class.java)
    } catch (e: Exception) {
      null
    }

    MultiDelegate.getInstance().loadImageInto(binding.imgDeliveryLogo, data?.icon?.data)
    data?.icon?.style?.let {
      LokiHelper.applyStyle(binding.imgDeliveryLogo, it)
    }

    // Existing rows are removed first, so rebinding does not append a second set; for example,
    // three contents entries always give exactly three rows.
    binding.llContent.removeAllViews()
    data?.contents?.forEach {
      binding.llContent.addView(LokiTextAndPicView(context).apply {
        bindItems(lokiContext, it)
      })
    }

    // Only the first action is used, and its style is applied before its image is loaded.
    data?.actions?.firstOrNull()?.icon?.style?.let {
      LokiHelper.applyStyle(binding.iconImg, it)
    }

    MultiDelegate.getInstance().loadImageInto(binding.iconImg, data?.actions?.firstOrNull()?.icon?.data)
  }
}
