/*
 * Parses the JSON block into an OrderStatusCardDataBean and hands it to the data binding, then
 * fills the details text, the date line and the button tracking by hand. A Gson failure yields a
 * null bean, and each later step is guarded so bad fields fall back instead of throwing.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import com.renvovia.business.locale.CountryConfig
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.OrderStatusCardDataBean
import com.renvovia.components.databinding.CompOrderStatusCardBinding
import com.renvovia.loki.lopt.component.DomBlock
import java.text.SimpleDateFormat
import java.util.Date

class OrderStatusCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompOrderStatusCardBinding>(context, attrs, defStyleAttr) {

    override fun applyDomBlock(block: DomBlock?, json: String?, position: Int) {
        val bean = try {
            getGson.fromJson(
                json,
                OrderStatusCardDataBean::class.java
            )
        } catch (e: Exception) {
            null
        }
        binding.data = bean
        // Only a non-empty content template is used; it is formatted with the start and end dates,
        // and any exception, such as a non-numeric timestamp or a template that rejects the
        // arguments, leaves the raw template shown.
        bean?.content?.data.takeIf { !it.isNullOrEmpty() }?.let { content ->
            binding.tvDetails.text = runCatching {
                // An empty or missing format gives a null date, and a missing timestamp formats
                // epoch 0.
                val dataStartTime = bean?.shippingDateStartTime?.timeFormat?.data?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    SimpleDateFormat(
                        it, CountryConfig.getAppLocale()
                    ).format(Date(bean.shippingDateStartTime?.timestamp?.data?.toLong() ?: 0))
                }
                val dataEndTime = bean?.shippingDateEndTime?.timeFormat?.data?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    SimpleDateFormat(
                        it, CountryConfig.getAppLocale()
                    ).format(Date(bean.shippingDateEndTime?.timestamp?.data?.toLong() ?: 0))
                }
                content.format(dataStartTime, dataEndTime)
            }.getOrElse { content }
        }
        // The let returns Unit, so the run branch is taken only when dateText is null; then the
        // optional dateTip is put in front of the formatted date.
        bean?.dateText?.let {
            binding.tvDate.text = it.data
        } ?: run {
            bean?.date?.takeIf { it.timestamp != null && it.timeFormat != null }?.let {
                runCatching {
                    val format =
                        SimpleDateFormat(it.timeFormat?.data, CountryConfig.getAppLocale())
                    binding.tvDate.text =
                        bean?.dateTip?.data.orEmpty() + format.format(Date(it.timestamp?.data?.toLong() ?: 0))
                }
            }

        }
        // An empty actions list throws on get(0); runCatching swallows it and no tracking is
        // attached.
        runCatching {
            parseTracking(
                binding.btnViewDetails,
                lokiContext,
                bean?.actions?.get(0)?.get("title")?.tracking
            )
        }


    }
}
