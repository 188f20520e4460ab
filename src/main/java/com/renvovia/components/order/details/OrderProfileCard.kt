/*
 * Fills the profile card from its JSON: it parses the data bean, attaches the view model and
 * context to the binding, wires tracking on the change link and writes the phone line. The view
 * model is bound only when the context holds a LokiViewModel; otherwise the binding keeps its
 * earlier value.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.details.OrderProfileCardDataBean
import com.renvovia.components.databinding.CompOrderProfileCardBinding
import com.renvovia.loki.lopt.component.DomBlock

class OrderProfileCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Component<CompOrderProfileCardBinding>(context, attrs, defStyle) {
    override fun applyDomBlock(domBlock: DomBlock?, json: String?, pos: Int) {
        binding.data =
            try {
                getGson.fromJson(json, OrderProfileCardDataBean::class.java)
            } catch (e: Exception) {
                null
            }
        val lokiCxt = lokiContext
        if (lokiCxt?.viewModel is LokiViewModel) {
            binding.viewModel = lokiContext?.viewModel as LokiViewModel
        }
        binding.lokiContext = this.lokiContext
        runCatching {
            // Tracking comes from the "title" entry of the first action. runCatching absorbs the
            // exception that get(0) throws on an empty actions list, so the link then simply gets
            // no tracking.
            binding.tvChange.parseTracking(lokiContext, binding.data?.actions?.get(0)?.get("title")?.tracking)
        }
        // Prefix and number are joined by a space, with missing parts as empty text. "+55" and
        // "11999" give "+55 11999", and no data at all gives a single space.
        binding.tvPhoneNumber.text = "${binding.data?.phonePrefix?.data ?: ""} ${binding.data?.phone?.data ?: ""}"
    }
}
