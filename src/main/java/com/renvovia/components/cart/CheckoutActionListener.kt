/*
 * Forwards event key "200" to the shared event handler. The value's string is parsed as an
 * ActionBean and, if that works, passed as a one-item list to doOnEvent along with the checkout
 * bar's Loki context, its view model and its context.
 */
package com.renvovia.components.cart

import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class CheckoutActionListener(private val checkoutBar: CheckoutBar) : EventCallback {
        override fun onCall(
            key: String,
            value: Any?
        ): Boolean {
            when (key) {
                "200" -> {
                    runCatching {
                        checkoutBar.gson.fromJson(
                            value?.toString(),
                            ComponentBean.ActionBean::class.java
                        )
                    }.getOrNull()?.let {
                        doOnEvent(
                            listOf(it),
                            checkoutBar.lokiContext,
                            checkoutBar.lokiContext?.viewModel as LokiViewModel?,
                            checkoutBar.context,
                            null
                        )
                    }
                    return true
                }
            }

            // Other keys are ignored, and both paths return true.
            return true
        }
    }
