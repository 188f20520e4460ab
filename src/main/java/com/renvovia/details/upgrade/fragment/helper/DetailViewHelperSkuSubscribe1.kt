/*
 * Sends a restock subscription for a SKU group inside a coroutine and applies the reply. When the
 * response succeeds and has data, it updates the add-to-bag button and posts an EventUpdateRestock
 * on the default EventBus with the new button and image-button values. It then shows the reply's
 * toast text or a subscribe dialog. An unsuccessful response, null data or a thrown error each end
 * in an error toast.
 */
package com.renvovia.details.upgrade.fragment.helper

import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.sku.showSubscribeDialog
import com.renvovia.business.bean.eventBus.EventUpdateRestock
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.body.details.SkuSubscribeBody
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import kotlinx.coroutines.CoroutineScope
import app.text.RichTextRenderer
import app.context.ToastUtils
import app.ui.util.ViewUtils

internal class DetailViewHelperSkuSubscribe1(

    private val body: SkuSubscribeReq,

    private val fragment: GoodsDetailFragmentV2,

) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val req = body

        // runCatching turns any thrown error into a failure result, which onFailure below handles.
        val result = runCatching { GoodsDomainImpl.skuSubscribe(req) }

        result.onSuccess { httpResponse ->

            if (httpResponse.isSuccess() && httpResponse.getData() != null) {

                val data = httpResponse.getData() as SkuSubscribeBody

                fragment.updateAddBagButton(AddBagButton(

                    data.getButtonType(),

                    data.getButtonName(),

                    data.getButtonIcon()

                ))

                val event = EventUpdateRestock(

                    req.goodsId,

                    req.skuGroupId,

                    data.getButtonType(),

                    data.getButtonName(),

                    data.getButtonIcon(),

                    data.getImageButtonName(),

                    data.getImageButtonIcon()

                )

                org.greenrobot.eventbus.EventBus.getDefault().post(event)

                // A null toast text renders as empty rich text, and this one builder serves both
                // toast calls.
                val builder = RichTextRenderer.buildSpannableWithDefaults(data.getToast() ?: "", { null }, false)

                // Button type 5 shows the dialog only when ViewUtils.isEnabled returns false for
                // the context; every other type shows the toast.
                if (data.getButtonType() == 5) {

                    if (ViewUtils.isEnabled(fragment.getContext())) {

                        ToastUtils.showToast(15.0f, 1, 17, 0, builder)

                    }

                    else {

                        showSubscribeDialog(fragment.requireContext(), data.getDialog())

                    }

                } else {

                    ToastUtils.showToast(15.0f, 1, 17, 0, builder)

                }

            } else {

                ToastUtils.showErrorToast(1, httpResponse.getMessage())

            }

        }

        result.onFailure { throwable -> ToastUtils.showErrorToast(1, throwable.message) }

    }

}
