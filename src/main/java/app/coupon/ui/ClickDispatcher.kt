/*
 * Routes clicks from many unrelated screens through one listener. The constructor fixes an integer
 * action code and a target object, and onClick switches on the code, casts the target to the type
 * that code expects and runs that branch. Many branches only dismiss a dialog or popup, or finish
 * an activity. Others navigate, request media permissions, toggle video playback, refresh price
 * icons and send tracking, or validate a VPA field before firing its configured events. Target and
 * code never change after construction, so each listener instance always runs the same branch.
 */
package app.coupon.ui

import android.view.View
import androidx.camera.camera2.internal.t1_2
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponListDialog
import com.renvovia.android.infrastructure.component.biz.pop.DetailToCartPop
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.test.PerfScoreTestActivity
import com.renvovia.base.test.RuntimeInfoActivity
import com.renvovia.business.widget.MapPopupView
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.business.widget.adapter.MediaPickerAdapter
import com.renvovia.business.widget.dialog.CenterDialogMediaPickerChooser
import com.renvovia.business.widget.media.MediaFetcherActivity
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.cart.loki.LokiCartFragment
import com.renvovia.components.adapter.applyDrawableEnd
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.adapter.trickingAction
import com.renvovia.components.cart.CheckoutBar
import com.renvovia.components.order.preview.OrderPreviewVpaInputArea
import com.renvovia.components.order.preview.VpaValidateCallback
import com.renvovia.details.upgrade.type.DeliveryInfoProvider
import com.renvovia.details.widget.GetItForPopupView
import com.renvovia.details.xulong.dialog.BottomTranslateDialog
import com.renvovia.library.bean.NbEventBean
import app.misc.MultiCallback
import albedor.EventTracker
import jp.RouterHelper

/**
 * Shared click listener; [action] selects which handler runs for [target].
 */
class ClickDispatcher(
    val target: Any?,
    val action: Int,
) : View.OnClickListener {


    /**
     * Every branch casts the target to the type its code expects, so the cast throws when a
     * listener is built with a mismatched code and target.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val t = target as UbcCouponListDialog
                t.dismiss()
            }

            1 -> {
                val t = target as BottomTranslateDialog
                t.dismiss()
            }

            9 -> {
                val t = target as DetailToCartPop
                // Opens the cart route with the popup's context; this branch leaves the popup
                // itself open.
                RouterHelper.navigate(t.context, "/cart")
            }

            10 -> {
                val t = target as ScanActivity
                t.finish()
            }

            11 -> {
                // Hands the click to the handleClick function called on the RenvoviaHintInputView
                // class, passing the view in.
                RenvoviaHintInputView.handleClick(target as RenvoviaHintInputView)
            }

            13 -> {
                val t = target as PerfScoreTestActivity
                t.finish()
            }

            14 -> {
                val t = target as RuntimeInfoActivity
                t.finish()
            }

            15 -> {
                val t = target as MapPopupView
                t.dismiss()
            }

            16 -> {
                val t = target as MediaPickerAdapter
                val source = t.source
                val targetContext = t.context
                // The image-search source asks only for image read access, with callback code 23.
                // Any other source, null included, asks for both image and video access, with code
                // 24.
                if (source == PhotoPickerView.FromSource.IMAGE_SEARCH) {
                    val request = t1_2(targetContext)
                    request.z("android.permission.READ_MEDIA_IMAGES")
                    request.B(MultiCallback(23))
                } else {
                    val request = t1_2(targetContext)
                    request.z(
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO"
                    )
                    request.B(MultiCallback(24))
                }
            }

            17 -> {
                val t = target as CenterDialogMediaPickerChooser
                t.dismiss()
            }

            18 -> {
                val t = target as MediaFetcherActivity
                t.finish()
            }

            19 -> {
                val t = target as SimpleVideoView
                val player = t.player
                // A null player counts as not playing, so the click calls play; only an existing
                // player that is playing gets paused.
                if (player != null && player.isPlaying()) {
                    t.pause()
                } else {
                    t.play()
                }
            }

            20 -> {
                val mFragment = target as LokiCartFragment
                // Finishes the hosting activity; when the fragment is detached, activity is null
                // and the click does nothing.
                mFragment.activity?.finish()
            }

            21 -> {
                val w = target as CheckoutBar
                var amountIcon: String? = null
                // The first price entry supplies the amount icon and the second the discount icon.
                // For example, with a single price, discountIcon stays null and is still passed to
                // the discount label.
                if (!w.checkoutBarBean?.prices.isNullOrEmpty()) {
                    amountIcon = w.checkoutBarBean!!.prices?.get(0)?.btn?.selectedIcon?.data
                }

                var discountIcon: String? = null
                if (w.checkoutBarBean?.prices != null && (w.checkoutBarBean?.prices?.size ?: 0) > 1) {
                    discountIcon = w.checkoutBarBean!!.prices?.get(1)?.btn?.selectedIcon?.data
                }

                // Both icons are reapplied at 10 by 10 on every click, so the labels reflect
                // whatever prices the bean holds at that moment.
                w.binding.tvAmount.applyDrawableEnd(amountIcon, 10, 10)
                w.binding.tvDiscountAmount.applyDrawableEnd(
                    discountIcon,
                    10,
                    10
                )
                EventTracker.trackClick("BAG", "button:Price")
            }

            23 -> {
                // Here the target is the SKU id string itself. For skuId 123, for example, the
                // tracker label is SkuDeletePromt:123 and the event's extend map holds btnId,
                // spmId and skuId.
                val skuId = target as String
                EventTracker.trackClick("BAG", "SkuDeletePromt:$skuId")
                val nbEventBean: NbEventBean = NbEventBean(
                    "click",
                    extend = mapOf<String, Any?>("btnId" to "btn:close", "spmId" to "dialog:delete") + mapOf(
                        "skuId" to skuId
                    ),
                    code = "app-09ff3d32"
                )
                // The event goes to whatever page PageManager.pager holds when the click happens.
                NBManager.getInstance().dispatchEvent(
                    PageManager.pager, nbEventBean
                )

            }

            24 -> {
                val t = target as OrderPreviewVpaInputArea
                // Fires each onClick tracking entry of the first action's title with the current
                // VPA text. Empty input is sent as an empty string.
                t.binding?.data?.actions?.firstOrNull()?.title?.tracking?.forEach { tr ->
                    if (tr.type == "onClick") {
                        val bean = tr.tracking?.firstOrNull()
                        trickingAction(
                            bean,
                            mutableMapOf(
                                "upiVpa" to if (t.binding != null && t.binding?.tilVpa != null && t.binding?.tilVpa?.editText != null && t.binding?.tilVpa?.editText?.text != null && t.binding?.tilVpa?.editText?.text?.toString()?.length == 0) "" else t.binding?.tilVpa?.editText?.text.toString()
                            ),
                            t.lokiContext
                        )
                    }
                }

                // The last validator of each type wins.
                val validatorItem = t.binding?.data?.value?.validator
                // With validators required A, regexp p1 B and regexp p2 C, errorMsgRequest is A,
                // the pattern is p2 and errorMsg is C. Without a required validator the message is
                // empty, and the empty-input path below sets no error.
                val errorMsgRequest =
                    validatorItem?.lastOrNull { it.type == "required" }?.errorMsg?.orEmpty() ?: ""
                val validatorRegex =
                    validatorItem?.lastOrNull { it.type == "regexp" }?.pattern.orEmpty()
                val errorMsg =
                    validatorItem?.lastOrNull { it.type == "regexp" }?.errorMsg.orEmpty()

                // Empty input stops here. The required message is shown only when one exists, the
                // onClick tracking reports result false with that message, and no events run.
                if (t.binding != null && t.binding?.tilVpa != null && t.binding?.tilVpa?.editText != null && t.binding?.tilVpa?.editText?.text != null && t.binding?.tilVpa?.editText?.text?.length == 0) {
                    if (errorMsgRequest.isNotEmpty()) {
                        t.binding?.tilVpa?.error = errorMsgRequest
                    }
                    val bean =
                        t.binding?.data?.value?.tracking?.firstOrNull { it.type == "onClick" }?.tracking?.firstOrNull()
                    trickingAction(
                        bean,
                        mutableMapOf(
                            "focus" to "0",
                            "result" to "false",
                            "errorMsg" to errorMsgRequest
                        ),
                        t.lokiContext
                    )
                    return
                }
                // An empty pattern skips this check. String.matches needs the whole text to match:
                // with pattern [a-z]+@[a-z]+, abc@upi passes, but abc@upi followed by a space
                // fails, reports result false and returns.
                if (validatorRegex.isNotEmpty() && t.binding != null && t.binding?.tilVpa != null && t.binding?.tilVpa?.editText != null && t.binding?.tilVpa?.editText?.text != null) {
                    if (!(t.binding?.tilVpa?.editText?.text.toString().matches(validatorRegex.toRegex()))) {
                        t.binding?.tilVpa?.error = errorMsg
                        val bean =
                            t.binding?.data?.value?.tracking?.firstOrNull { it.type == "onClick" }?.tracking?.firstOrNull()
                        trickingAction(
                            bean,
                            mutableMapOf(
                                "focus" to "0",
                                "result" to "false",
                                "errorMsg" to errorMsg
                            ),
                            t.lokiContext
                        )
                        return
                    }
                }
                // Reached only after both checks pass; reports result true and carries no error
                // message.
                val bean =
                    t.binding?.data?.value?.tracking?.firstOrNull { it.type == "onClick" }?.tracking?.firstOrNull()
                trickingAction(
                    bean,
                    mutableMapOf(
                        "focus" to "0",
                        "result" to "true",
                    ),
                    t.lokiContext
                )

                val data = t.binding?.data
                val actionBean = data?.actions?.firstOrNull()
                val eventList = actionBean?.title?.eventList

                val lokiContext = t.lokiContext
                val call = "KEY_ON_SHOW_LOADING_DIALOG"
                // Sets the loading-dialog flag in the context's extend map before any event runs.
                // When lokiContext or extend is null, no flag is set.
                lokiContext?.extend?.set(call, true)

                // "verifyVPA" actions run as "asyncData", carrying the entered VPA in their params.
                val updatedEventList = eventList?.map { item ->
                    item.copy(event = item.event?.map { action ->
                        action.copy(
                            actionType = if (action.actionType == "verifyVPA") "asyncData" else action.actionType,
                            actionParam = action.actionParam?.copy(
                                params = mutableMapOf<String, Any?>().apply {
                                    // Params are rebuilt for each action. The typed VPA is put in
                                    // first, then the action's own params are copied over it, so
                                    // an existing upiVpa key in those params replaces the typed
                                    // value.
                                    val vpaInputValue = t.binding?.tilVpa?.editText?.text
                                    if (vpaInputValue.toString().isNotEmpty()) {
                                        this["upiVpa"] = vpaInputValue.toString()
                                    }
                                    if (action.actionParam?.params != null) {
                                        action.actionParam?.params!!.forEach { (key, value) ->
                                            this[key] = value
                                        }
                                    }
                                })
                        )
                    })
                }

                // The callback gets the original eventList, while performEvent runs the rewritten
                // copy.
                val lokiCallback =
                    VpaValidateCallback(t, eventList)
                performEvent(
                    updatedEventList,
                    t.lokiContext,
                    t.context,
                    lokiCallback
                )
            }

            28 -> {
                val t = target as DeliveryInfoProvider
                // Both fields are force-unwrapped, so the click throws if either is null.
                t.checkPinCode(t.pinCodeInput!!, t.messageContainer!!)
            }

            else -> {
                // Every code not matched above, such as 2 to 8, 12, 22 or 25 to 27, lands here, so
                // those listeners need a GetItForPopupView target.
                val t = target as GetItForPopupView
                t.dismiss()
            }
        }
    }
}
