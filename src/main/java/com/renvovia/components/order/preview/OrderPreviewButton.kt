/*
 * Drives a preview-page bottom button and handles a VPA validation result. On bind, the action's
 * title text and style go onto the button, and a click guide is shown for the addAddress and
 * placeOrder keys. A MultiActionClickListener then takes over clicks. findVpaAction picks the
 * verifyVPA action out of the title's onClick events. handleVpaValidation turns a validation
 * result into a callback event plus either an error display or the action's sub-actions, with the
 * name saved in onBind choosing which perf event is reported.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import callback.EventCallback
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.bean.WelreVioItemBean
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.details.BottomButtonBarDataBean
import com.renvovia.components.bean.preview.OrderPreviewUpiVpaValidateBean
import com.renvovia.components.common.CommonButton
import com.renvovia.components.common.OrderPreviewMoreUpiAreaListener
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.bean.ComponentBean
import util.DensityUtils
import app.welrevio.WelreVioHelper
import app.context.ToastUtils

class OrderPreviewButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonButton(context, attrs, defStyleAttr) {

    private var componentName: String = ""

    /**
     * A new listener is built on each read, so every caller, including doOnEvent below, gets its
     * own instance.
     */
    override val eventCallback: EventCallback?
        get() = OrderPreviewMoreUpiAreaListener(
            this,
            1
        )

    override fun applyDomBlock(domBlock: DomBlock?, path: String?, contentHeight: Int) {
        val paddingLR = DensityUtils.dp2px(context, 12f)
        val paddingBottom = DensityUtils.dp2px(context, 8f)
        // Sets 12dp start and end padding, 8dp bottom and no top padding, before the base class
        // binds the block; relative padding swaps start and end in right-to-left layouts.
        binding.root.setPaddingRelative(paddingLR, 0, paddingLR, paddingBottom)

        super.applyDomBlock(domBlock, path, contentHeight)

    }

    override fun bindButton(
        btn: RenvoviaPrimaryButton,
        action: BottomButtonBarDataBean.Action?
    ) {
        if (action == null){
            // A null action leaves the button's text, style and listeners as they were.
            return
        }
        val data = action.title?.data
        // Text and style are each applied only when present, so a missing title keeps whatever the
        // button showed before.
        data?.let {
            btn.text = it
        }

        //样式
        action.title?.style?.let {
            LokiHelper.applyStyle(btn, it)
        }

        // 尝试显示引导 仅地址/下单按钮
        val actionKey = action.key?.data
        var guide: WelreVioItemBean? = null
        var text = ""
        var marginTopModifier = 0

        val maxWidth = com.google.firebase.b_2.l() - com.google.firebase.b_2.h(context, 70)

        // Only the addAddress and placeOrder keys fetch a guide and its text; any other key leaves
        // guide null, and no guide is shown.
        when (actionKey) {
            "addAddress" -> {
                guide = WelreVioHelper.getGuide(
                    type = 4,
                    primaryButtonKey = "addAddress",
                    componentName = "addAddress_guide_",
                    context = context,
                    true,
                )

                text = context.getString(R.string.place_order_guide_add_address)

                val mTextPaint = TextPaint()
                mTextPaint.textSize = com.google.firebase.b_2.D(13, context).toFloat()
                val width = mTextPaint.measureText(text)
                val margin = (maxWidth - width.toInt()) / 2
                marginTopModifier = margin
            }

            "placeOrder" -> {
                guide = WelreVioHelper.getGuide(
                    type = 5,
                    primaryButtonKey = "placeOrder",
                    componentName = "confirmOrder_guide_",
                    context = context,
                    true,
                )
                text = context.getString(R.string.place_order_guide_confirm)

                val mTextPaint = TextPaint()
                mTextPaint.textSize = com.google.firebase.b_2.D(13, context).toFloat()
                val width = mTextPaint.measureText(text)
                val margin = (maxWidth - width.toInt()) / 2
                marginTopModifier = margin
            }

            else -> {

            }
        }


        // The guide is anchored to the button at its current width and lasts the guide's
        // dismissTime; the scene is tracked with the action key, or an empty string when the key
        // is null.
        if (guide != null) {
            WelreVioHelper.showClickGuide(
                context, btn,
                1, 1,
                btn.width,
                text,
                guide.dismissTime,
                -com.google.firebase.b_2.h(context, 10)
            ) { }
            WelreVioHelper.trackGuideScene(
                PageManager.pager,
                actionKey ?: ""
            )
        }

        // Runs on every bind, before the listener carrying this action and its key is attached.
        CommonUtils.clearClickListeners(btn)

        CommonUtils.addClickListener(
            btn, MultiActionClickListener(
                this,
                7,
                action,
                actionKey
            )
        )
    }

    /**
     * 在 onClick 事件中寻找 verifyVPA action
     */
    fun findVpaAction(action: BottomButtonBarDataBean.Action): ComponentBean.ActionBean? {
        // Among the onClick entries, the last one holding a verifyVPA action wins, and its first
        // verifyVPA action is returned. With two such entries, the second entry's first match
        // comes back. The result is null when the title, its event list or any match is missing.
        return action.title?.eventList?.filter {
            it.type == "onClick"
        }?.lastOrNull { t ->
            t.event?.find {
                it.actionType == "verifyVPA"
            } != null
        }?.event?.find {
            it.actionType == "verifyVPA"
        }
    }


    override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        itemPosition: Int
    ) {
        super.onBind(lokiContext, outerData, itemPosition)
        // Saved for handleVpaValidation, which compares it, ignoring case, to choose its perf
        // event.
        this.componentName = outerData.name
    }

    /**
     * handleVpaValidation is an extension on OrderPreviewButton, so it needs a button receiver and
     * reads that button's gson, lokiContext, componentName and context.
     */
    companion object {
        const val DEFAULT_TYPE = 0X00

        /**
         * 处理 VPA 校验结果
         */
        fun OrderPreviewButton.handleVpaValidation(
            result: Any?,
            vpaErrorComponentName: String?,
            upiVpaValue: String?,
            action: ComponentBean.ActionBean,
            scrollComponentName: String?
        ) {
            // pageId carries upiVpaValue, or an empty string when that is null, into both callback
            // events.
            val pageId = upiVpaValue ?: ""
            // A String result is parsed as is, and anything else is first serialized to JSON; any
            // Throwable yields null.
            val order_upi_bean = try {
                gson.fromJson(
                    if (result is String) result else gson.toJson(result),
                    OrderPreviewUpiVpaValidateBean::class.java
                )
            } catch (_: Throwable) {
                null
            }

            // There are three outcomes: null when the result could not be parsed, true when status
            // is set, and false otherwise. apply returns the Boolean while its block dispatches
            // the matching callback event.
            val isSuccess = when {
                order_upi_bean == null -> null
                order_upi_bean.status -> true.apply {
                    val data = mapOf("result" to "true", "errorMsg" to "")
                    val nbEventBean = NbEventBean(
                        eventType = "callback",
                        extend = mapOf<String, Any?>("pageId" to pageId, "componentId" to "preview:vpa", "data" to data, "appId" to "YOUR_APP_ID")
                    )
                    NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
                }

                else -> false.apply {
                    val data = mapOf(
                        "result" to "false",
                        "errorMsg" to order_upi_bean.message.toString()
                    )
                    val nbEventBean = NbEventBean(
                        eventType = "callback",
                        extend = mapOf<String, Any?>("pageId" to pageId, "componentId" to "preview:vpa", "data" to data, "appId" to "YOUR_APP_ID")
                    )
                    NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
                    // A message goes to the named error component when one is given, and otherwise
                    // to a toast; a null or empty message shows nothing.
                    if (!order_upi_bean.message.isNullOrEmpty()) {
                        if (vpaErrorComponentName?.isNotEmpty() == true) {
                            lokiContext?.showComponentError(
                                vpaErrorComponentName, order_upi_bean.message
                            )
                        } else {
                            ToastUtils.show(1, order_upi_bean.message)
                        }
                    }
                    // Set to false only on the failure path.
                    lokiContext?.extend?.put("KEY_ON_SHOW_LOADING_DIALOG", false)

                }
            }
            // Runs for true and also for null, so an unparsable result still reports perf and
            // fires the sub-actions; only false stops here.
            if (isSuccess != false) {
                // preview_button reports placeOrder_api_start, cashier_button reports
                // pay_api_start, and any other name reports nothing.
                if (componentName.equals("preview_button", ignoreCase = true)) {
                    NBManager.getInstance().reportPerf(
                        NbPerfBean(
                            type = "page",
                            event = "placeOrder_api_start"
                        )
                    )
                } else if (componentName.equals("cashier_button", ignoreCase = true)) {
                    NBManager.getInstance().reportPerf(
                        NbPerfBean(
                            type = "page",
                            event = "pay_api_start"
                        )
                    )
                }
                LogUtil.i("pay", "placeOrder_api_start " + System.currentTimeMillis())
                // Null entries are dropped, and a null list is passed on as null.
                val actions =
                    action.subActions?.filterNotNull()
                doOnEvent(
                    actions = actions,
                    component = lokiContext,
                    viewModel = lokiContext?.viewModel as LokiViewModel?,
                    context = context,
                    eventCallback = eventCallback,
                )
            } else if (scrollComponentName != null) {
                // On failure, the view scrolls to the given component only when a name is passed.
                lokiContext?.loki?.scrollToComponent(scrollComponentName)
            }
        }
    }

}
