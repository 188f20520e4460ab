/*
 * Builds a VPA input field with a pay button from a block's JSON. applyDomBlock parses the bean,
 * then sets the hint and restores earlier text from lokiContext.extend under the component name
 * plus "_til_vpa". It also reports focus tracking, installs a space filter, and styles and wires
 * the pay button with a minimum click interval. onDetachedFromWindow writes the current text back
 * under the same key, so a later apply on the same context restores it.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.text.InputFilter
import app.coupon.ui.ClickDispatcher
import com.renvovia.components.adapter.trickingAction
import com.google.android.material.search.h_2
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewVpaInputAreaBean
import com.renvovia.components.databinding.CompOrderPreviewVpaInputAreaBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.device.EnvManager

class OrderPreviewVpaInputArea(context: Context) :
    Component<CompOrderPreviewVpaInputAreaBinding>(context) {

    companion object{
        const val  DEFAULT_STATE = 0

    }

    /**
     * The text watcher is added once at construction, while the listeners set in applyDomBlock are
     * replaced on every call.
     */
    init {

        binding.tilVpa.editText.addTextChangedListener(h_2(this, 2))
    }

    override fun applyDomBlock(block: DomBlock?, json: String?, index: Int) {
        super.applyDomBlock(block, json, index)
        val bean = try {
            getGson.fromJson(json, OrderPreviewVpaInputAreaBean::class.java)
        } catch (e: Exception) {
            null
        }

        // On a parse failure the bean is null; the hint then falls back to "" and the button style
        // is skipped.
        binding.data = bean

        binding.tilVpa.setHint(binding.data?.placeHolder?.data?.toString() ?: "")

        // 恢复之前保存的输入内容
        lokiContext?.extend?.let {
            // The !! throws if domComponent is null; the key must match the one written in
            // onDetachedFromWindow.
            val text = it.get(domComponent!!.name + "_til_vpa")
            // A missing key leaves the field untouched, while a stored value that is not a String
            // clears it.
            if (text != null) {
                if (text is String) {
                    binding.tilVpa.setText(text)
                } else {
                    binding.tilVpa.setText("")
                }
            }
        }


        // 添加焦点监听器
        binding.tilVpa.editText.setOnFocusChangeListener { _, hasFocus ->
            // Focusing the field reports the value's click tracking with focus "1"; the pay
            // button's checks report it with focus "0".
            if (hasFocus) trickingAction(binding.data?.value?.tracking?.firstOrNull { it.type == "onClick" }?.tracking?.firstOrNull(), mutableMapOf("focus" to "1"), lokiContext)
        }

        // 添加输入过滤器
        binding.tilVpa.editText.filters = arrayOf<InputFilter>(VpaSpaceFilter(0))

        // Posting to the main handler runs this after the current apply pass has returned.
        EnvManager.mainHandler.post(DispatchRunnable(this, 14))

        binding?.data?.actions?.firstOrNull()?.title?.style.takeIf { it != null }?.let {
            LokiHelper.applyStyle(binding.btnPay, it)
        }
        // Existing click listeners are removed first, so a re-apply leaves only the new dispatcher
        // on the button.
        CommonUtils.clearClickListeners(binding.btnPay)
        CommonUtils.setOnClickWithMinInterval(binding.btnPay, ClickDispatcher(this, 24))

    }

    /**
     * 当view离开窗口时调用
     */
    override fun onDetachedFromWindow( ) {
        super.onDetachedFromWindow()
        // 保存当前输入内容
        lokiContext?.extend?.let {
            // This stores under the same key that applyDomBlock reads back, and it throws if
            // domComponent is null.
            it.put(domComponent!!.name + "_til_vpa", binding.tilVpa.getText())
        }
    }
}
