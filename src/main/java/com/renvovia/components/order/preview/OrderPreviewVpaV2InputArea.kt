/*
 * Binds a VPA text field for a component driven by JSON domBlocks. applyDomBlock parses those
 * blocks into a bean, styles the field, restores the entered value and last error message from
 * lokiContext.extend, and attaches a watcher, a focus listener and an input filter. The extend map
 * holds the value and the error under two keys, so both are shown again on the next bind.
 * validateInput applies the bean's required and regexp rules, writes any error to both the map and
 * the field, and returns true only on a pass. onBind writes the blocks back into domBlocksInfo
 * with focus set to "false".
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import androidx.credentials.f_2
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.trickingAction
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewVpaV2InputAreaBean
import com.renvovia.components.databinding.CompOrderPreviewVpaV2InputAreaBinding
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import app.device.EnvManager
import kotlin.jvm.internal.Ref

class OrderPreviewVpaV2InputArea @JvmOverloads constructor(
    context: Context
) : Component<CompOrderPreviewVpaV2InputAreaBinding>(context) {

    /**
     * Parsed bean from the latest applyDomBlock; it is null when parsing fails, and then styling,
     * hint and validation rules all fall back to empty.
     */
    var data: OrderPreviewVpaV2InputAreaBean? = null

    /**
     * Kept so the next applyDomBlock can remove this watcher before adding a new one; otherwise
     * every rebind would add another watcher to the same EditText.
     */
    private var vpaTextWatcher: TextWatcher? = null

    override fun applyDomBlock(block: DomBlock?, domBlocks: String?, imageWith: Int) {
        super.applyDomBlock(block, domBlocks, imageWith)
        // A parse exception yields null rather than failing the bind.
        data = try {
            getGson.fromJson(domBlocks, OrderPreviewVpaV2InputAreaBean::class.java)
        } catch (e: Exception) {
            null
        }

        // Focus is requested only when the bean holds the string "true". The stored error is
        // cleared first so the field does not open with an old message, and the 500 ms post runs
        // after this bind returns.
        if (data?.focus?.data == "true") {
            lokiContext?.extend?.put("KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE", "")
            val runnable = Runnable { binding.tilVpa.editText.requestFocus() }
            EnvManager.mainHandler.postDelayed(runnable, 500)
        }
        data?.errorMsg?.style?.let { LokiHelper.applyStyle(binding.tilVpa.errorText, it) }
        data?.valueContainer?.style?.let { LokiHelper.applyStyle(binding.tilVpa.valueContainer, it) }

        // Shows the error last stored in the shared map, or an empty message when none is stored,
        // so an error set by showError or validation reappears after rebinding.
        binding.tilVpa.showErrorMessage(
            lokiContext?.extend?.get("KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE")?.asString() ?: ""
        )

        binding.tilVpa.setHint("${data?.placeHolder?.data ?: ""}")
        // Holds the restored text for VpaTextWatcher; element stays null when the map has no
        // stored value.
        val ref = Ref.ObjectRef<String>()
        // A stored value that is not a String empties the field instead of being shown.
        lokiContext?.extend?.get("KEY_CHECKED_PAYMENT_COLLECT")?.let {
            if (it is String) {
                binding.tilVpa.setText(it)
            } else {
                binding.tilVpa.setText("")
            }
            ref.element = binding.tilVpa.text
        }
        vpaTextWatcher?.let { binding.tilVpa.editText.removeTextChangedListener(it) }
        val watcher = VpaTextWatcher(ref, this)
        vpaTextWatcher = watcher
        binding.tilVpa.editText.addTextChangedListener(watcher)

        // Losing focus validates with from "event", which shows errors but sends no tracking.
        binding.tilVpa.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateInput("event")
            }
        }

        // Replaces any existing filters with the single VpaSpaceFilter.
        binding.tilVpa.editText.filters = arrayOf<InputFilter>(VpaSpaceFilter(1))
    }

    /**
     * Clears focus first, then checks emptiness before the pattern. With from "focus" each outcome
     * also sends the onClick tracking entry through trickingAction, carrying the result and error
     * text.
     */
    private fun validateInput(from: String): Boolean {
        binding.tilVpa.editText.clearFocus()
        f_2.k(this)
        var required: String = ""
        var pattern: String = ""
        var patternMsg: String = ""
        // A later validator of the same type overwrites an earlier one, and unknown types are
        // ignored. For example, required "Enter VPA" plus regexp "[a-z]+@[a-z]+" with "Invalid"
        // sets all three strings.
        data?.value?.validator?.forEach {
            when(it.type) {
                "required" -> required = it.errorMsg ?: ""
                "regexp" ->  {
                    pattern = it.pattern ?: ""
                    patternMsg = it.errorMsg ?: ""
                }
                else -> {

                }
            }
        }

        // Empty text shows the required message only when one is configured. Without one it still
        // returns false but shows nothing.
        if (binding.tilVpa.editText.text?.isEmpty() == true) {
            required.takeIf { it.isNotEmpty() }?.let {
                lokiContext?.extend?.put("KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE", it)
                binding.tilVpa.showErrorMessage(it)
            }
            if (from == "focus") {
                val tracking =
                    data?.value?.tracking?.find { it.type == "onClick" }?.tracking?.firstOrNull()
                val extra = mutableMapOf(
                    "focus" to "0",
                    "result" to "false",
                    "errorMsg" to required
                )
                trickingAction(
                    tracking,
                    extra,
                    lokiContext
                )
            }
        } else if (pattern.isNotEmpty() && binding.tilVpa.editText.text?.matches(
                Regex(pattern)
            ) == false
        ) {
            // Reached for non-empty text when a pattern exists and matches fails. matches needs
            // the whole text to match, so "ab@cd" passes "[a-z]+@[a-z]+" but "ab@cd1" does not.
            lokiContext?.extend?.put(
                "KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE",
                patternMsg
            )
            binding.tilVpa.showErrorMessage(patternMsg)
            if (from == "focus") {
                val tracking =
                    data?.value?.tracking?.find { it.type == "onClick" }?.tracking?.firstOrNull()
                val extra = mutableMapOf(
                    "focus" to "0",
                    "result" to "false",
                    "errorMsg" to patternMsg
                )
                trickingAction(
                    tracking,
                    extra,
                    lokiContext
                )
            }
        } else {
            // This is the only path that returns true.
            if (from == "focus") {
                val tracking =
                    data?.value?.tracking?.find { it.type == "onClick" }?.tracking?.firstOrNull()
                val extra = mutableMapOf(
                    "focus" to "0",
                    "result" to "true"
                )
                trickingAction(tracking, extra, lokiContext)
            }
            return true
        }
        return false
    }

    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, pageVersion: Int) {
        super.onBind(lokiContext, outerData, pageVersion)
        val entity = try {
            getGson.fromJson(
                outerData.domBlocks,
                OrderPreviewVpaV2InputAreaBean::class.java
            )
        } catch (e: Exception) {
            null
        }
        // Forcing focus to "false" here means JSON built from domBlocksInfo no longer asks for the
        // delayed focus request.
        entity?.focus?.data = "false"
        (outerData as com.renvovia.loki.lopt.component.Component).domBlocksInfo = getGson.toJson(entity)
    }

    /**
     * Stores the message in the shared map as well as showing it, so the next applyDomBlock shows
     * it again; a null message becomes empty.
     */
    override fun showError(componentName: String, message: String?) {
        if (binding == null) return
        lokiContext?.extend?.put("KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE", message.orEmpty())
        binding.tilVpa.showErrorMessage(message.orEmpty())
    }

    /**
     * Returns false without a binding; otherwise runs the same checks as losing focus.
     */
    override fun validate(componentName: String): Boolean {
        if (binding == null) return false
        return validateInput("event")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
