/*
 * Fills an order-preview profile card (recipient name, phone prefix and number, two address lines,
 * a separator, a tip icon, a location icon and an error message) from a JSON module payload.
 * applyDomBlock parses the payload with Gson, forces right-to-left text on the name and address
 * views in RTL locales, and binds the block's events to the root view. It then shows or hides each
 * image, and sets the text and style of each text field. When a text field is null, its view keeps
 * its current text and style.
 */
package com.renvovia.components.order.preview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewProfileCardBean
import com.renvovia.components.databinding.CompOrderPreviewProfileCardBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.device.EnvManager
import app.image2.MultiDelegate

class OrderPreviewProfileCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Component<CompOrderPreviewProfileCardBinding>(context, attrs, defStyleAttr) {

  @SuppressLint("SetTextI18n")
  override fun applyDomBlock(domBlock: DomBlock?, moduleData: String?, index: Int) {
    super.applyDomBlock(domBlock, moduleData, index)

    // A malformed payload becomes null instead of throwing, so every later step sees a null bean:
    // the icons and separator are hidden and no text is set.
    val data: OrderPreviewProfileCardBean? = try {
      getGson.fromJson(moduleData, OrderPreviewProfileCardBean::class.java)
    } catch (e: Exception) {
      null
    }

    // Direction is only forced to RTL here; in other locales these three views keep whatever
    // direction they already have.
    if (EnvManager.isRtl(context)) {
      binding.tvAddressDetails.textDirection = View.TEXT_DIRECTION_RTL
      binding.tvAddressGeneral.textDirection = View.TEXT_DIRECTION_RTL
      binding.tvRecipientsName.textDirection = View.TEXT_DIRECTION_RTL
    }

    binding.root.actEvent(domBlock?.eventList, lokiContext, null)

    // 设置line
    if (!data?.lineIcon?.data.isNullOrEmpty()) {
      binding.separator.visibility = View.VISIBLE
      MultiDelegate.getInstance()
        .loadImageInto(binding.separator, data?.lineIcon?.data)
    } else {
      // INVISIBLE rather than GONE keeps the separator's space, so the rows below do not shift.
      binding.separator.visibility = View.INVISIBLE
    }

    // tip icon
    if (!data?.tipIcon?.data.isNullOrEmpty()) {
      binding.igTipIcon.visibility = View.VISIBLE
      MultiDelegate.getInstance()
        .loadImageInto(binding.igTipIcon, data?.tipIcon?.data)
    } else {
      binding.igTipIcon.visibility = View.INVISIBLE
    }

    // location icon
    if (!data?.locationIcon?.data.isNullOrEmpty()) {
      binding.igLocationIcon.visibility = View.VISIBLE
      MultiDelegate.getInstance()
        .loadImageInto(binding.igLocationIcon, data?.locationIcon?.data)
    } else {
      binding.igLocationIcon.visibility = View.INVISIBLE
    }

    // 设置错误信息
    if (!data?.message?.data.isNullOrEmpty()) {
      binding.tvErr.visibility = View.VISIBLE
      data?.message?.let { message ->
        binding.tvErr.text = message.data
        message.style?.let {
          LokiHelper.applyStyle(binding.tvErr, it)
        }
      }
    } else {
      binding.tvErr.visibility = View.GONE
      // This block must come after the tip-icon block: if tipIcon has data but message is empty,
      // the icon is first made VISIBLE and then hidden with GONE here, so the tip icon only shows
      // next to an error.
      binding.igTipIcon.visibility = View.GONE
    }

    data?.receiverName?.let {
      binding.tvRecipientsName.text = it.data
      it.style?.let { style ->
        LokiHelper.applyStyle(binding.tvRecipientsName, style)
      }
    }

    data?.phonePrefix?.let {
      binding.tvPhoneNumberPrefix.text = it.data
      it.style?.let { style ->
        LokiHelper.applyStyle(binding.tvPhoneNumberPrefix, style)
      }
    }

    data?.phone?.let {
      binding.tvPhoneNumber.text = it.data
      it.style?.let { style ->
        LokiHelper.applyStyle(binding.tvPhoneNumber, style)
      }
    }

    data?.address?.let {
      binding.tvAddressDetails.text = it.data
      it.style?.let { style ->
        LokiHelper.applyStyle(binding.tvAddressDetails, style)
      }
    }

    data?.anotherAddress?.let {
      binding.tvAddressGeneral.text = it.data
      it.style?.let { style ->
        LokiHelper.applyStyle(binding.tvAddressGeneral, style)
      }
    }
  }
}
