package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.business.bean.order.cancel.CancelReasonResponseBean
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel
import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.viewModelScope
import app.context.ToastUtils
import callback.EventCallback
import com.renvovia.business.util.CommonUtils.setClickListenerWithId
import com.renvovia.components.R
import com.renvovia.components.order.details.dialog.CancelReasonDialog
import com.renvovia.components.order.details.dialog.CenterInvoiceDialog
import com.lxj.xpopup.XPopup
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.impl.BiCallback
import jp.RouterHelper
import kotlinx.coroutines.launch

/**
 * Requests the cancel reasons with a parameter map whose values are sent as strings.
 */
private suspend inline fun requestCancelReasonWithParams(
    viewModel: LokiViewModel,
    urlPath: String,
    params: Map<String, Any?>?,
    retryOnNetworkError: Boolean?
): HttpResponse<CancelReasonResponseBean> {
    // Param values are turned into strings with asString(). Null values stay null, and a null map
    // is passed on as null.
    return viewModel.requestWithParams(urlPath, params?.mapValues { it.value?.asString() }, retryOnNetworkError).let { response ->
        HttpResponse<CancelReasonResponseBean>().apply {
            (a_2.i(response, this) as String?)?.let {
                // data is set only when a_2.i returns non-null. Otherwise the response keeps no
                // data.
                data = if (CancelReasonResponseBean::class.java == String::class.java) {
                    response.data as CancelReasonResponseBean
                } else {
                    // Parses response.data, not the value returned by a_2.i. Malformed JSON leaves
                    // data null instead of throwing.
                    runCatching { GsonUtils.gson.fromJson<CancelReasonResponseBean?>(response.data as String, CancelReasonResponseBean::class.java) }.getOrNull()
                }
            }
        }
    }
}

/**
 * Requests the cancel reasons with the given object as request body.
 */
private suspend inline fun requestCancelReasonWithBody(
    viewModel: LokiViewModel,
    urlPath: String,
    param: Any?,
    retryOnNetworkError: Boolean?
): HttpResponse<CancelReasonResponseBean> {
    return viewModel.requestWithBody(urlPath, param ?: Unit, retryOnNetworkError).let { response ->
        HttpResponse<CancelReasonResponseBean>().apply {
            (a_2.i(response, this) as String?)?.let { body ->
                data = if (CancelReasonResponseBean::class.java == String::class.java) {
                    body as CancelReasonResponseBean
                } else {
                    // Unlike the params variant, this parses the string returned by a_2.i. A parse
                    // failure leaves data null.
                    runCatching { GsonUtils.gson.fromJson<CancelReasonResponseBean?>(body, CancelReasonResponseBean::class.java) }.getOrNull()
                }
            }
        }
    }
}

/**
 * Sends the invoice e-mail: runs the action's sub actions with the entered address, off the
 * dialog's click.
 */
fun confirmInvoiceEmail(
    viewModel: LokiViewModel,
    action: ComponentBean.ActionBean,
    dialog: CenterInvoiceDialog,
    email: String?
) {
    viewModel.viewModelScope.launch {
        runSubActions(action, viewModel, dialog, email)
    }
}

/**
 * Binds the "onClick" events of [eventList] to taps on [view]. Taps closer together than
 * [interval] ms run the events only once. With [checkEnable], taps run them only while the view's
 * tag_event_enable tag is true.
 */
fun View.actEvent(
    eventList: List<DomEvent?>?,
    lokiContext: LokiContext?,
    eventCallback: EventCallback?,
    interval: Long = 500L,
    checkEnable: Boolean = false
) {
    val clickEvents = eventList?.filterNotNull()?.filter { it.type == null || it.type == "onClick" }
    if (clickEvents.isNullOrEmpty()) {
        return
    }
    var lastClick = 0L
    setClickListenerWithId(R.id.id_event_listener) {
        if (checkEnable && getTag(R.id.tag_event_enable) != true) return@setClickListenerWithId
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            performEvent(clickEvents, lokiContext, context, eventCallback)
        }
    }
}

fun actEvent(
    view: View,
    eventList: List<DomEvent?>?,
    lokiContext: LokiContext?,
    eventCallback: EventCallback?,
    interval: Long = 500L
) = view.actEvent(eventList, lokiContext, eventCallback, interval)

/**
 * Runs the actions of every event in the list, in order.
 */
@JvmName("performEventList")
fun List<DomEvent?>?.performEvent(
    lokiContext: LokiContext?,
    context: Context,
    eventCallback: EventCallback?,
    showErrToast: Boolean = false
) {
    this?.filterNotNull()?.forEach {
        it.event.doOnEvent(lokiContext, lokiContext?.viewModel as? LokiViewModel, context, eventCallback, showErrToast)
    }
}

fun performEvent(
    eventList: List<DomEvent?>?,
    lokiContext: LokiContext?,
    context: Context,
    eventCallback: EventCallback?,
    showErrToast: Boolean = false
) = eventList.performEvent(lokiContext, context, eventCallback, showErrToast)

/**
 * Runs the actions one after the other:
 * - "asyncData" sends the request; on success the callback gets "200" with the response data and
 *   the sub actions run, otherwise it gets the error code with the message.
 * - "redirect"/"route" opens the url (actionParam.url or params["url"]); a result from the
 *   opened page reaches the callback as "key_on_activity_result".
 * - "toast" shows params["message"].
 * - "toggleComponent", "showComponent", "dismissComponent" act on the component params["key"].
 * - "update" asks the page to reload with this action.
 * - "cancelOrder" requests the cancel reasons (actionParam) and shows them; the reason chosen runs
 *   the sub actions of the order's state ("beforePayOrderCancel" or "afterOrderCancel"), which run
 *   their own sub actions with the reason.
 * - Any other type goes to the page's handlers registered on Loki, then to the callback, keyed by
 *   the action type with the action as data.
 */
@JvmName("doOnEventList")
fun List<ComponentBean.ActionBean?>?.doOnEvent(
    lokiContext: LokiContext?,
    viewModel: LokiViewModel?,
    context: Context,
    callback: EventCallback?,
    showErrToast: Boolean = false
) {
    this?.filterNotNull()?.forEach { doOnAction(it, lokiContext, viewModel, context, callback, showErrToast) }
}

fun doOnEvent(
    actions: List<ComponentBean.ActionBean?>?,
    component: LokiContext?,
    viewModel: LokiViewModel?,
    context: Context,
    eventCallback: EventCallback?
) = actions.doOnEvent(component, viewModel, context, eventCallback)

@Suppress("UNCHECKED_CAST")
private fun doOnAction(
    action: ComponentBean.ActionBean,
    lokiContext: LokiContext?,
    viewModel: LokiViewModel?,
    context: Context,
    callback: EventCallback?,
    showErrToast: Boolean
) {
    val param = action.actionParam
    val params = param?.params?.let {
        if (lokiContext == null) it else LokiComponentUtil.resolveMapValues(lokiContext, it as Map<Any?, Any?>) as Map<String, Any?>
    }
    when (action.actionType) {
        "asyncData" -> {
            val scope = lokiContext?.scope ?: viewModel?.viewModelScope ?: return
            scope.launch {
                val resp = CommonEventsHandler.handleCommonRequestEvent<Any, String>(
                    param?.method, param?.url, param?.retryOnNetworkError, viewModel, params, showErrToast
                )
                if (resp?.isSuccess == true) {
                    callback?.onCall(HttpResponse.CODE_SUCCESS.toString(), resp.data)
                    action.subActions.doOnEvent(lokiContext, viewModel, context, callback, showErrToast)
                } else {
                    if (showErrToast && !resp?.message.isNullOrEmpty()) {
                        ToastUtils.show(1, resp?.message)
                    }
                    callback?.onCall(resp?.code?.toString() ?: "", resp?.message)
                }
            }
        }

        "redirect", "route" -> {
            val url = param?.url ?: params?.get("url")?.asString()
            RouterHelper.navigate(context, url, null, null, object : BiCallback.BiCallbackAdapter<ActivityResult>() {
                override fun onSuccess(result: RouterResult, t: ActivityResult) {
                    callback?.onCall("key_on_activity_result", t)
                }
            })
        }

        "toast" -> ToastUtils.show(1, params?.get("message")?.asString())
        "toggleComponent" -> lokiContext?.toggleComponent(params?.get("key")?.asString())
        "showComponent" -> lokiContext?.showComponent(params?.get("key")?.asString())
        "dismissComponent" -> lokiContext?.dismissComponent(params?.get("key")?.asString())
        "update" -> lokiContext?.loki?.requestUpdate(action)
        "beforePayOrderCancel", "afterOrderCancel" -> action.subActions.doOnEvent(lokiContext, viewModel, context, callback, showErrToast)
        "cancelOrder" -> {
            val scope = lokiContext?.scope ?: viewModel?.viewModelScope ?: return
            if (viewModel == null || lokiContext == null || param?.url == null) return
            scope.launch {
                val resp = runCatching {
                    if (param.method == "get") requestCancelReasonWithParams(viewModel, param.url, params, param.retryOnNetworkError)
                    else requestCancelReasonWithBody(viewModel, param.url, params, param.retryOnNetworkError)
                }.getOrNull()
                val reasons = resp?.data
                if (resp?.isSuccess != true || reasons == null) {
                    ToastUtils.show(1, resp?.message)
                    return@launch
                }
                val orderId = params?.get("orderId")?.asString()
                val isPaid = params?.get("isPaid")?.asString().toBoolean()
                val pager = obtainPager(lokiContext, context)
                XPopup.Builder(context).asCustom(
                    CancelReasonDialog(context, pager, orderId, isPaid, reasons,
                        CancelReasonDialogCallback(context, pager, orderId, isPaid, action, lokiContext, viewModel, callback))
                ).show()
            }
        }
        else -> {
            lokiContext?.loki?.handleEvent(action, params)
            callback?.onCall(action.actionType ?: "", action)
        }
    }
}
