/*
 * Parses the JSON block into a PaymentMethodBarDataBean for the data binding, then loads the
 * payment icon by hand.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.PaymentMethodBarDataBean
import com.renvovia.components.databinding.CompPaymentMethodBarBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class PaymentMethodBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompPaymentMethodBarBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(block: DomBlock?, json: String?, position: Int) {
        super.applyDomBlock(block, json, position)
        // A parse failure sets null, which skips the icon step below.
        binding.data = try {
            getGson.fromJson(
                json,
                PaymentMethodBarDataBean::class.java
            )
        } catch (e: Exception) {
            null
        }
        // The icon's style, when present, is applied to the view before its image is loaded from
        // the icon's data.
        binding.data?.icon?.apply {
            style?.let {
                LokiHelper.applyStyle(binding.ivPaymentIcon, it)
            }
            MultiDelegate.getInstance().loadImageInto(binding.ivPaymentIcon, data)

        }

    }
}
