/*
 * Handles the result of a UPI VPA validation event for an OrderPreviewVpaInputArea. Any key other
 * than the activity-result key is parsed into a validate bean. A true status reports a success
 * tracking event and forwards the event's sub-actions with the entered VPA added. Any other result
 * reports failure, shows the returned message on the field and hides the loading dialog. The
 * Boolean returned by onCall tells the caller whether the key was handled.
 */
package com.renvovia.components.order.preview

import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.adapter.trickingAction
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.preview.OrderPreviewUpiVpaValidateBean
import com.renvovia.components.common.OrderPreviewMoreUpiAreaListener
import com.renvovia.loki.lopt.component.DomEvent
import callback.EventCallback

class VpaValidateCallback(
    private val inputArea: OrderPreviewVpaInputArea,
    private val events: List<DomEvent>?
) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        // key_on_activity_result is left unhandled by returning false; every other key is treated
        // as a validation result.
        when (key) {
            "key_on_activity_result" -> return false
            else -> {
                // Strings are parsed as JSON directly, and other objects are serialised to JSON
                // first; a failed parse yields null, which falls into the failure branch.
                val vpaValidate = runCatching {
                    inputArea.gson.fromJson(
                        if (data is String) data else inputArea.gson.toJson(data),
                        OrderPreviewUpiVpaValidateBean::class.java
                    )
                }.getOrNull()
                if (vpaValidate?.status == true) {
                    // Only tracking entries of type onCallback fire, each passing its first
                    // tracking item with result true.
                    inputArea.binding?.data?.actions?.firstOrNull()?.title?.tracking?.forEach {
                        if (it.type == "onCallback") {
                            trickingAction(
                                it.tracking?.firstOrNull(),
                                mutableMapOf("result" to "true"),
                                inputArea.lokiContext
                            )
                        }
                    }
                    val actions = events?.firstOrNull()?.event?.firstOrNull()?.subActions?.filterNotNull()
                    val vpa = inputArea.binding.tilVpa.editText.text.toString()
                    // With an empty field, no actions run and the loading dialog flag is left as
                    // it is.
                    if (vpa.isEmpty()) {
                        return true
                    }
                    // Only asyncData actions are copied with upiVpa set to the entered text in
                    // their params; other actions pass through unchanged.
                    val mActions = actions?.map {
                        if (it.actionType == "asyncData") {
                            it.copy(actionParam = it.actionParam?.copy(params = it.actionParam?.params?.plus("upiVpa" to vpa)))
                        } else {
                            it
                        }
                    }
                    if (mActions?.isNotEmpty() == true) {
                        mActions.doOnEvent(
                            inputArea.lokiContext,
                            inputArea.lokiContext?.viewModel as LokiViewModel?,
                            inputArea.context,
                            OrderPreviewMoreUpiAreaListener(inputArea, 3)
                        )
                    } else {
                        // With nothing to dispatch, the loading dialog flag is set to false here.
                        inputArea.lokiContext?.extend?.put(
                            "KEY_ON_SHOW_LOADING_DIALOG",
                            false
                        )
                    }
                } else {
                    inputArea.binding?.data?.actions?.firstOrNull()?.title?.tracking?.forEach {
                        if (it.type == "onCallback") {
                            // errorMsg becomes the string "null" when the bean or its message is
                            // null, because toString is called on the nullable value.
                            trickingAction(
                                it.tracking?.firstOrNull(),
                                mutableMapOf(
                                    "result" to "false",
                                    "errorMsg" to vpaValidate?.message.toString()
                                ),
                                inputArea.lokiContext
                            )
                        }
                    }
                    // An empty or missing message leaves the field's current error text unchanged.
                    vpaValidate?.message?.takeIf { it.isNotEmpty() }?.let {
                        inputArea.binding.tilVpa.setErrorText(it)
                    }
                    inputArea.lokiContext?.extend?.put(
                        "KEY_ON_SHOW_LOADING_DIALOG",
                        false
                    )
                }
            }
        }
        return true
    }
}
