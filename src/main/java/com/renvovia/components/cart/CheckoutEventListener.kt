/*
 * Handles checkout bar events in three stages. Every call first records a checkout tracking point
 * from the accumulated log text and dispatches the bar's place-order tracking event. Then the key
 * picks a branch: login keys open the login page, and address keys may open an address page whose
 * result flows into AddressSelectCallback. Any other key is parsed as an ActionBean and handed to
 * doOnEvent. Most paths return false; true comes back only when the generic branch parses the
 * value to null.
 */
package com.renvovia.components.cart

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback
import jp.RouterHelper
import albedor.EventTracker

class CheckoutEventListener(private val logBuilder: StringBuilder, private val checkoutBar: CheckoutBar) : EventCallback {

        override fun onCall(key: String, value: Any?): Boolean {
            val cartSourcePage = 1
            // The builder is read at call time, so any text appended before each event is
            // included.
            val logSource = logBuilder.toString()
            EventTracker.trackPoint(
                cartSourcePage,
                "checkout",
                logSource
            )

            val placeOrderTrack: NbEventBean? =
                CheckoutBar.findCallbackTracking(checkoutBar.block, cartSourcePage)
            placeOrderTrack?.let {
                // Serializing and reparsing gives a separate NbEventBean instance for the
                // dispatch.
                val eventBean = Gson().run {
                    fromJson(
                        toJson(it),
                        NbEventBean::class.java
                    )
                }
                NBManager.getInstance().dispatchEvent(PageManager.pager, eventBean)
            }

            when (key) {
                "104", "109" -> {
                    RouterHelper.navigate(
                        checkoutBar.context,
                        "/login",
                        Bundle().apply {
                            putInt("go_login_source_page", 1)
                        })
                    return false
                }

                "313", "318" -> {
                    // A null value reaches Gson as the text "null", which parses to null and ends
                    // the branch with false, as malformed JSON also does.
                    val action = try {
                        checkoutBar.gson.fromJson(
                            value.toString(),
                            ComponentBean.ActionBean::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        return false
                    } ?: return false
                    val actionType = action.actionType
                    val url = action.actionParam?.url
                    // Only a redirect with a non-empty url navigates; otherwise the branch just
                    // returns false.
                    if (actionType == "redirect" && !url.isNullOrEmpty()) {
                            RouterHelper.navigate(
                                checkoutBar.context,
                                url,
                                Bundle().apply {
                                    putInt("go_address_edit_source_page", 3)
                                },
                                callback = AddressSelectCallback(checkoutBar, action)
                            )

                    }
                    return false
                }
            }
            return try {
                // Only JsonSyntaxException is caught here; other exceptions from parsing or from
                // doOnEvent reach the caller.
                val list = checkoutBar.gson.fromJson(
                    value.toString(),
                    ComponentBean.ActionBean::class.java
                )
                    ?: return true
                doOnEvent(
                    listOf(list),
                    checkoutBar.lokiContext,
                    checkoutBar.lokiContext?.viewModel as LokiViewModel?,
                    checkoutBar.context,
                    null
                )

                false
            } catch (e: JsonSyntaxException) {
                false
            }
        }

    }
