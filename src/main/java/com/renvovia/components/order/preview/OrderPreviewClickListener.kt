/*
 * Handles every click in the order preview through one listener, whose `kind` chooses the flow.
 * One flow builds and shows a floating "more UPI" popup from a sub-option adapter's data. Another
 * runs a goods card's block events, and a third performs the chosen payment action from that popup
 * after adding the picked sub-option code. Any other kind records an OTP resend click. The flows
 * share state through the `lokiContext.extend` map: the popup close callback and the checked
 * sub-option keys are stored there.
 */
package com.renvovia.components.order.preview

import android.view.View
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.common.CommonPopBean
import com.renvovia.components.bean.preview.OrderPreviewCheckedPaymentSubOptionBean
import com.renvovia.components.bean.preview.OrderPreviewMoreUpiAreaBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionBean
import com.renvovia.components.common.OrderPreviewMoreUpiAreaListener
import com.renvovia.loki.Loki
import com.renvovia.loki.lopt.component.Component
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.RenderPosition
import com.renvovia.loki.lopt.component.bean.ComponentBean
import kotlin.jvm.internal.Ref

/**
 * `target` and `payload` are untyped and are cast with `as` inside `onClick`, so a caller must
 * pass the types that the chosen `kind` expects, or the click throws `ClassCastException`.
 */
class OrderPreviewClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            K_MORE_CLICK -> {
                // For `K_MORE_CLICK`, `target` must be the sub-option adapter and `payload` the
                // "more" row's view holder.
                val adapter = target as PaymentSubOptionAdapter2
                val holder = payload as OrderPreviewPaymentSubMoreViewHolder
                val listener = adapter.onMoreClickListener
                if (listener != null) {
                    val callback = listener as TaggedDispatcher
                    val parent = callback.primary as OrderPreviewPaymentSubOption
                    val subBean = (callback.secondary as OrderPreviewPaymentSubOptionBean).subOptions
                    // This is true only when `subOptions` has at least one entry and the first
                    // entry's `eventList` is null or empty. For example, two sub-options whose
                    // first has no events clear the current check; an empty list leaves it
                    // unchanged.
                    val isMultiSub =
                        (subBean?.size ?: 0) > 0 && subBean?.get(0)?.eventList.isNullOrEmpty()
                    if (isMultiSub) {
                        // 首个子选项没有事件时，清除已选中的子选项
                        parent.lokiContext?.extend?.remove("KEY_CHECKED_PAYMENT_SUB_OPTION")
                        parent.clearChecked()
                    }
                }
                // The popup root uses `RenderPosition.FLOAT`, and its `domBlocksInfo` is the
                // `CommonPopBean` serialised with Gson. The renderer therefore receives this block
                // data as a JSON string, not as objects.
                val popComponent = Component(
                    "pop_more_upi",
                    emptyList(),
                    "pop",
                    RenderPosition.FLOAT(),
                    null
                )
                val popData = CommonPopBean(
                    DomBlock("UPI", null, null, emptyList(), null),
                    null,
                    DomBlock("true", null, null, emptyList(), null),
                    DomBlock("false", null, null, emptyList(), null)
                )
                popComponent.domBlocksInfo =
                    Gson().toJson(popData)
                popComponent.myDomBlock =
                    DomBlock(
                        null,
                        ComponentBean.StyleBean(
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, "425", null, null, null
                        ),
                        null,
                        ArrayList(),
                        null
                    )
                // The popup has one `BODY` child, and it carries the adapter's `popupDataList` and
                // `actionList` as JSON.
                val upiDataList = ArrayList<Component>()
                val copy = Component(
                    "more_upi_1",
                    emptyList(),
                    "more_upi",
                    RenderPosition.BODY(),
                    null
                )
                val bean = OrderPreviewMoreUpiAreaBean(
                    adapter.popupDataList,
                    adapter.actionList,
                )
                copy.domBlocksInfo =
                    Gson().toJson(bean)
                upiDataList.add(copy)
                popComponent.children = upiDataList
                val componentList = arrayListOf<Component>()
                componentList.add(popComponent)
                // The tree is flattened before `generateView`; if `lokiContext` or `loki` is null,
                // `popView` stays null.
                var popView: View? =
                    adapter
                        .lokiContext
                        ?.loki
                        ?.generateView(Loki.flatComponentTree(componentList))
                adapter.lokiContext?.lokiContainer?.addView(popView)
                // The close callback captures the var `popView` and nulls it after removing it. A
                // later call then no longer refers to the view already removed from the container.
                adapter.lokiContext?.extend?.put("more_upi_close", {
                    adapter.lokiContext?.lokiContainer?.removeView(popView)
                    popView = null
                })
                // Tracking comes from the first action whose `key.data` is "more"; when no such
                // action exists, null tracking is passed.
                parseTracking(
                    holder.binding.root,
                    adapter.lokiContext,
                    adapter
                        .actionList
                        ?.firstOrNull {
                            it.key.data == "more"
                        }?.title?.tracking
                )
            }

            // For `K_VIEW_CLICK`, `target` is a nullable `DomBlock`, and its events run in the
            // card's context with no result listener.
            K_VIEW_CLICK -> {
                val card = payload as OrderPreviewGoodsListCard
                val dataBean = (target as DomBlock?)?.eventList
                performEvent(
                    dataBean,
                    card.lokiContext,
                    card.context,
                    null
                )
            }

            K_MORE_DEPTH_CLICK -> {
                // The bean is read from `ref.element` at click time, so it is the value held in
                // the ref when clicked, not when the listener was built.
                val ref = target as Ref.ObjectRef<*>
                val card = payload as OrderPreviewMoreUpiIArea
                val moreBean = ref.element as OrderPreviewMoreUpiAreaBean?
                val selected = moreBean?.actions?.firstOrNull {
                    OrderPreviewMoreUpiIArea.isPaymentAction(it)
                }
                // The code falls back to an empty string when no checked popup sub-option bean is
                // stored.
                val subCode =
                    ((card.lokiContext?.extend?.get("KEY_CHECKED_PAYMENT_SUB_OPTION_POP")
                            as? OrderPreviewCheckedPaymentSubOptionBean)?.code)
                        .orEmpty()
                // Each event's action list is replaced in place by its rewritten copy. Any
                // exception during the rewrite is discarded, and the events then run with whatever
                // changes were already made.
                runCatching {
                    selected?.title?.eventList?.forEach { evt ->
                        evt.event = evt.event?.map { rewriteAction(it, subCode) }
                    }
                }
                // The type is stored before `performEvent`, so it is already in the map while the
                // events execute.
                card.lokiContext?.extend?.put("KEY_CHECKED_PAYMENT_SUB_OPTION_TYPE", "pop")
                performEvent(
                    selected?.title?.eventList,
                    card.lokiContext,
                    card.context,
                    OrderPreviewMoreUpiAreaListener(card, 2)
                )
                (selected
                    ?.title
                    ?.tracking
                    ?.firstOrNull()
                    ?.tracking
                    ?.firstOrNull())?.extend = selected
                    ?.title
                    ?.tracking
                    ?.firstOrNull()
                    ?.tracking
                    ?.firstOrNull()
                    ?.extend
                    ?.plus(
                        mapOf(
                            "subOptionCode" to subCode
                        )
                    )
                // This runs after the first tracking entry's `extend` was replaced by a new map
                // that also holds `subOptionCode`. If that `extend` was null, it stays null.
                parseTracking(
                    card
                        .binding
                        .root,
                    card.lokiContext,
                    selected?.title?.tracking
                )
            }

            else -> {
                // Every `kind` other than 0, 1 or 2 lands here, with `target` as an `ActionBean`
                // and `payload` as `OrderPreviewOtp`.
                OrderPreviewOtp.trackResendClick(target as ActionBean, payload as OrderPreviewOtp)
            }
        }
    }

    // asyncData 动作的参数附加所选子选项编码与 upiMode
    private fun rewriteAction(
        actionBean: ComponentBean.ActionBean,
        subCode: String
    ): ComponentBean.ActionBean {
        // On a null receiver this returns null. When `params` is null, the copy gets an empty map
        // without the added keys.
        fun ComponentBean.ActionBean.ActionParam?.withCode() =
            this?.copy(
                params = this
                    .params
                    ?.plus(
                        mapOf(
                            "subOptionCode" to subCode,
                            "upiMode" to "intent"
                        )
                    ) ?: emptyMap()
            )
        // For example, an "asyncData" action with params {a=1} and subCode "X" gets {a=1,
        // subOptionCode=X, upiMode=intent}. Only the action itself and its direct `subActions` are
        // rewritten; other action types and null `subActions` pass through unchanged.
        return actionBean.copy(
            actionParam = if (actionBean.actionType == "asyncData") {
                actionBean.actionParam.withCode()
            } else {
                actionBean.actionParam
            },
            subActions = actionBean.subActions?.map {
                if (it != null && it.actionType == "asyncData") {
                    it.copy(actionParam = it.actionParam.withCode())
                } else it
            }
        )
    }

    /**
     * These values select the branch in `onClick`; any other value goes to the OTP branch.
     */
    companion object {
        const val K_MORE_CLICK = 0
        const val K_VIEW_CLICK = 1
        const val K_MORE_DEPTH_CLICK = 2
    }
}
