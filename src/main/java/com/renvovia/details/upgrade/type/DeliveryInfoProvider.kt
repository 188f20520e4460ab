/*
 * Renders the delivery block of a goods detail list. It fills the pin code input, title, policy
 * icon and message area from the item's delivery data, then shows either rendered shipping lines
 * or an error. Requests go through checkPinCode, which runs from the check button, the IME done
 * action, a V2 text watcher, a changed SKU group, or a Bundle payload carrying key_sku_id. Results
 * come back through DeliveryInfoCallback, and bindDeliveryInfo caches the last response in
 * deliveryInfo so later rebinds show it. The view fields are captured in convert and must be set
 * before checkPinCode or bindDeliveryInfo run.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import detailsmodel.DetailsItem
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R as BizR
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.EditTextSuperV1
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.details.R
import com.renvovia.details.upgrade.activity.GoodsDetailActivity
import com.renvovia.details.upgrade.api.GoodsDetailsApi
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.upgrade.viewmodel.DeliveryInfoTrackPredicate
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsResponseMapper
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModel
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import com.renvovia.details.upgrade.viewmodel.ViewModelObserver
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import com.renvovia.library.bean.NbEventBean
import app.context.AppContext
import albedor.EventTracker
import apiclient.ApiClientFactory
import repository.DetailRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import app.sku.SkuViewState

/**
 * The fields hold the views and state of the most recently bound holder and are shared across
 * every bind of this provider. useV2Style selects the red icon error layout, the V2 view model and
 * the V4 endpoint.
 */
class DeliveryInfoProvider(
    val parentRecyclerView: ParentNestedRecyclerView?,
    val detailsDataCache: SkuViewState,
    val useV2Style: Boolean
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    /**
     * Both messages are loaded from string resources at the start of each convert. Once delivery
     * info is present, the server's texts overwrite them, and bindDeliveryInfo and checkPinCode
     * read whichever value was set last.
     */
    lateinit var pinCodeOutServiceMsg: String
    lateinit var pinCodeInvalidMsg: String

    /**
     * This is the pattern from the last bound info. When it is null or empty, checkPinCode skips
     * the format check.
     */
    var pinCodeRegex: String? = null
    /**
     * This is the SKU group id of the last request. It stays null until the first bind, so the
     * first bind that has a skuGroup always triggers a check.
     */
    var skuId: Int? = null
    var goodsId = 0
    /**
     * This flag keeps the spacer to a single addition per provider, although convert can run many
     * times.
     */
    var emptySpaceAdded = false
    var pinCodeInput: EditTextSuperV1? = null
    var messageContainer: LinearLayout? = null // message容器
    var titleView: TextView? = null
    var policyIcon: ImageView? = null
    /**
     * This holds the last response passed to bindDeliveryInfo. When it is non-null, convert
     * re-renders it instead of the item's initial info and does not refill the input.
     */
    var deliveryInfo: DeliveryInfoResponseBody? = null // pin响应数据

    override fun viewType(): Int = 707

    override fun layout(): Int = R.layout.details_item_delivery_info_new

    /**
     * Binding resolves the fallback messages, adds the optional spacer, wires the views and
     * listeners, may fire a pin check when the SKU group changed, and registers the exposure
     * event.
     */
    override fun convert(helper: BaseViewHolder, item: DetailsItem?, position: Int) {
        mContext?.apply {
            pinCodeOutServiceMsg = getString(I18nR.string.detail_page_pincode_hint_noService)
            pinCodeInvalidMsg = getString(I18nR.string.detail_page_pincode_hint_invalid)
        }
        if (useV2Style) {
            helper.itemView.setPaddingRelative(
                0,
                b_2.h(mContext, 8), 0, 0
            )
        }
        // When the item has no delivery data, nothing below runs and the row's views stay as they
        // were.
        item?.deliveryInfo?.let { deliveryItem ->
            deliveryItem.emptySpace?.let { space ->
                if (!emptySpaceAdded) {
                    emptySpaceAdded = true
                    // Spacer view added once above the delivery block
                    val container = helper.itemView as LinearLayout
                    val spaceView = View(mContext)
                    spaceView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        b_2.h(mContext, space.height)
                    )
                    // The color string is used only when d_2.m accepts it against the six- or
                    // eight-digit hex pattern, for example "#FF0000" or "#80FF0000". A null or any
                    // other string falls back to light gray.
                    val backgroundColor = space.backgroundColor
                    spaceView.setBackgroundColor(
                        if (backgroundColor != null &&
                            d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
                        ) Color.parseColor(backgroundColor) else Color.LTGRAY
                    )
                    container.addView(spaceView)
                }
            }
            goodsId = deliveryItem.goodsId
            deliveryItem.deliveryInfo?.let { info ->
                val checkView = helper.getView<TextView>(R.id.delivery_info_check)
                pinCodeInput = helper.getView<EditTextSuperV1>(R.id.delivery_info_code_input)
                messageContainer = helper.getView<LinearLayout>(R.id.delivery_info_message_container)
                titleView = helper.getView<TextView>(R.id.delivery_info_title)
                policyIcon = helper.getView<ImageView>(R.id.delivery_info_policy_icon)
                val deliveryInfoInputLayout = helper.getView<View>(R.id.delivery_info_input_layout)

                // When the input row is hidden, only the message container's top margin is
                // changed, set from b_2.h(mContext, 6).
                deliveryInfoInputLayout.isVisible = info.isShowPinCodeInput
                if (!info.isShowPinCodeInput) {
                    (messageContainer?.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = b_2.h(mContext, 6)
                    }
                }

                // Only the literal "text" switches to plain text input, and any other value keeps
                // the layout's input type. Upper case is applied as a transformation method, which
                // affects what is displayed, not the text that is read and sent.
                if (info.pinCodeInputType == "text") pinCodeInput?.inputType = InputType.TYPE_CLASS_TEXT
                if (info.isPinCodeUpperCase) pinCodeInput?.transformationMethod = AllCapsTransformationMethod()
                if (!TextUtils.isEmpty(info.shippingTitle)) titleView?.text = info.shippingTitle

                // The policy icon is shown and gets a click handler only when the link is
                // non-empty; otherwise it is hidden.
                if (!TextUtils.isEmpty(info.shippingLink)) {
                    policyIcon?.isVisible = true
                    bindShippingLink(policyIcon!!, info.shippingLink)
                } else {
                    policyIcon?.isVisible = false
                }
                if (!TextUtils.isEmpty(info.pinCodePlaceHolderMsg)) pinCodeInput?.hint = info.pinCodePlaceHolderMsg
                // The server's messages replace the resource strings that were set at the start of
                // convert.
                pinCodeInvalidMsg = info.pinCodeInvalidMsg
                pinCodeOutServiceMsg = info.pinCodeOutOfServiceMsg
                pinCodeRegex = info.pinCodeRegex

                // On the first bind the input is prefilled with the server's pin and the item's
                // info is rendered. Afterwards the cached response from bindDeliveryInfo takes
                // precedence, so a rebind keeps the result of the user's last check.
                if (deliveryInfo == null) {
                    if (!TextUtils.isEmpty(info.pinCode)) pinCodeInput?.setText(info.pinCode)
                    bindDeliveryInfo(info)
                } else {
                    bindDeliveryInfo(deliveryInfo!!)
                }

                // A request fires only when the SKU group differs from the last one seen. For
                // example, skuId 12 with skuGroupId 15 sets skuId to 15 and checks again, while
                // the same group on a rebind does nothing.
                detailsDataCache.skuGroup?.let { skuClick ->
                    if (skuId == null || skuClick.skuGroupId != skuId) {
                        skuId = skuClick.skuGroupId
                        checkPinCode(pinCodeInput!!, messageContainer!!)
                    }
                }

                // The length filter, the V2 watcher and the Brazil watcher are all attached only
                // when pinCodeLength is positive. For example, a length of 6 cuts any typed or
                // pasted text to six characters.
                if (info.pinCodeLength > 0) {
                    pinCodeInput?.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(info.pinCodeLength))
                    if (useV2Style) {
                        (pinCodeInput?.getTag(R.id.delivery_info_code_input) as? TextWatcher)?.let {
                            pinCodeInput?.removeTextChangedListener(it)
                        }
                        val pinCodeWatcher = pinCodeInput?.doAfterTextChanged {
                            checkPinCode(
                                pinCodeInput!!, messageContainer!!
                            )
                        }
                        pinCodeInput?.setTag(R.id.delivery_info_code_input, pinCodeWatcher)
                    }
                    if (CountryConfig.isBrazil()) {
                        pinCodeInput?.addTextChangedListener(
                            FormFieldTextWatcher(
                                this@DeliveryInfoProvider,
                                0
                            )
                        )
                    }
                }

                // Only the done action is consumed. Returning false for any other action lets the
                // default editor handling run.
                pinCodeInput?.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        checkPinCode(pinCodeInput!!, messageContainer!!)
                        true
                    } else {
                        false
                    }
                }

                checkView.setOnClickListener { checkPinCode(pinCodeInput!!, messageContainer!!) }

                val exposeEventBean = NbEventBean(
                    "show",
                    extend = mapOf<String, Any?>("column" to null, "moduleName" to "deliveryInfo"),
                    code = "app-45547e9c"
                )
                // The exposure bean carries the goods id as a string and is bound to the item view
                // on the current pager with the default config.
                exposeEventBean.goodsId = goodsId.toString()
                ExposeHelper.bindExpose(
                    helper.itemView,
                    PageManager.pager,
                    exposeEventBean,
                    ExposeConfig.getDefault()
                )
            }
        }
    }

    /**
     * On a partial rebind, each Bundle payload with a positive key_sku_id updates skuId and
     * re-checks the pin. A missing key reads as 0 and is skipped, as is any payload that arrives
     * before convert captured the views.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: DetailsItem,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Bundle) {
                    val skuId = payload.getInt("key_sku_id", 0)
                    if (skuId > 0 && pinCodeInput != null && messageContainer != null) {
                        this.skuId = skuId
                        checkPinCode(pinCodeInput!!, messageContainer!!)
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever the container shows with a single error line and reports its exposure. In
     * V2 style the text is wrapped with a red triangle icon in a horizontal row, and the input
     * text turns red until bindDeliveryInfo sets it back to black.
     */
    fun showPinCodeError(messageContainer: LinearLayout, errorMsg: String) {
        val messageTextView = DetailsUtil.createDeliveryTextView(mContext)
        messageTextView.text = errorMsg
        messageContainer.isVisible = true
        if (useV2Style) {
            //文本颜色
            val textColor = Color.parseColor("#F13030")
            messageTextView.setTextColor(textColor)

            //错误提示结构
            val linerLayout = LinearLayout(mContext)
            linerLayout.orientation = LinearLayout.HORIZONTAL
            linerLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linerLayout.gravity = Gravity.CENTER_VERTICAL

            //提示图标
            val icon = ImageView(mContext)
            //icon大小
            val iconSize = b_2.h(mContext, 9)
            val iconLp = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                marginEnd = b_2.h(mContext, 3)
            }
            linerLayout.addView(icon, iconLp)
            icon.setImageResource(BizR.drawable.biz_component_triangle_red)

            linerLayout.addView(messageTextView)

            // Clearing first means only the newest message stays visible.
            if (messageContainer.childCount > 0) {
                messageContainer.removeAllViews()
            }
            messageContainer.addView(linerLayout)

            //Pincode输入框文本颜色
            pinCodeInput?.setTextColor(textColor)

        } else {
            if (messageContainer.childCount > 0) {
                messageContainer.removeAllViews()
            }
            messageContainer.addView(messageTextView)
        }
        // Reports the exposure of the shown message text together with the goods id on the current
        // pager.
        DetailsUtil.trackDeliveryExpose(
            messageTextView,
            messageTextView.text.toString(),
            null,
            goodsId.toString(),
            PageManager.pager
        )
    }

    fun bindShippingLink(imageView: View, shippingLink: String) {
        // The extend map merges the link url with the module and column entries.
        val exposeBean = NbEventBean(
            "show",
            goodsId = goodsId.toString(),
            extend = mapOf<String, Any?>() + mapOf("url" to shippingLink) + mapOf<String, Any?>("moduleName" to "details:deliveryInfo", "column" to "delivery:image"),
            code = "app-378e5366"
        )
        val pager = PageManager.pager
        // The same bean, pager and converter are shared by the click listener and by
        // androidx.work.b0_2.b, so the click and exposure paths report identical data.
        val clickAction = SwitchClickListener(7, this, shippingLink)
        val converter = androidx.media3.common.a_2.g(pager, "pager", exposeBean, "data")
        imageView.setOnClickListener(BindClickListener(0, clickAction, converter, exposeBean, pager))
        androidx.work.b0_2.b(imageView, pager, exposeBean, converter, null)
    }

    /**
     * Caches info before rendering, so the next convert redraws this result. Shipping lines render
     * only when isAvailable is exactly 1 and shippingInfo is non-empty. Any other case, for
     * example 0, or 1 with an empty list, shows the out-of-service message.
     */
    fun bindDeliveryInfo(info: DeliveryInfoResponseBody) {
        deliveryInfo = info
        if (info.isAvailable == 1 && !info.shippingInfo.isNullOrEmpty()) {
            DetailsUtil.renderDeliveryInfo(
                messageContainer!!,
                goodsId.toString(),
                info.shippingInfo,
                mContext,
                detailsDataCache.skuGroup
            )
            if (useV2Style) {
                // Resets the red input color that showPinCodeError applied in V2 style.
                pinCodeInput?.setTextColor(Color.BLACK)
            }
            return
        }
        showPinCodeError(messageContainer!!, pinCodeOutServiceMsg)
    }

    /**
     * Validates the input, reports the tap and requests delivery data for goodsId, skuId and the
     * current text. Nothing happens unless mContext is a GoodsDetailActivity. The result arrives
     * asynchronously through DeliveryInfoCallback, not as a return value.
     */
    fun checkPinCode(pinCodeInput: EditTextSuperV1, messageContainer: LinearLayout) {
        mContext?.let {
            if (it is GoodsDetailActivity) {
                // The view model type follows useV2Style, and it decides the endpoint, the mapper
                // and the observer argument used below.
                val detailsViewModel: GoodsDetailsBaseGoodsViewModel<*> = if (useV2Style) {
                    ViewModelProvider(it).get(GoodsDetailsViewModelV2::class.java)
                } else {
                    ViewModelProvider(it).get(GoodsDetailsViewModel::class.java)
                }
                androidx.credentials.f_2.j(it)

                // Iraq skips the format check. Elsewhere, a non-empty input that d_2.m rejects
                // against pinCodeRegex resets the title, drops focus and shows the invalid message
                // without any request. An empty input or a missing pattern goes straight to the
                // request.
                if (!CountryConfig.isIraq()) {
                    val input = pinCodeInput.text
                    val regex = pinCodeRegex
                    if (!input.isNullOrEmpty() &&
                        !regex.isNullOrEmpty() &&
                        !d_2.m(input, regex)
                    ) {
                        titleView?.text =
                            it.getString(I18nR.string.detail_page_pincode_title_default).uppercase()
                        pinCodeInput.clearFocus()
                        showPinCodeError(messageContainer, pinCodeInvalidMsg)
                        return
                    }
                }

                val pinCode = pinCodeInput.text.toString()

                // The tracked labels embed the raw pin and skuId. Before any SKU is known, skuId
                // prints as "null", both here and in the event extend below.
                EventTracker.trackClick(
                    "DeliveryInfo:${goodsId}",
                    "Detail/DeliveryInfo:${pinCode}:${skuId}"
                )

                val nbEventBean = NbEventBean(
                    "click",
                    extend = mapOf<String, Any?>("column" to "deliveryInfo", "moduleName" to "delivery"),
                    code = "app-83fb246f"
                )
                // The pin and skuId are appended to the bean's existing extend entries, and
                // orEmpty covers a null map.
                nbEventBean.extend = nbEventBean.extend.orEmpty() + mapOf(
                    "pincode" to pinCode,
                    "skuId" to skuId.toString()
                )
                nbEventBean.goodsId = goodsId.toString()
                NBManager.getInstance()
                    .dispatchEvent(PageManager.pager, nbEventBean)

                val viewCallBack = DeliveryInfoCallback(this@DeliveryInfoProvider, 0)
                if (useV2Style) {
                    val viewModelV2 = detailsViewModel as GoodsDetailsViewModelV2
                    // Values are copied to locals, so the request and the filter both use the same
                    // goodsId, skuId and pin even if the fields change before the response
                    // arrives.
                    val goodsId = this.goodsId
                    val skuId = this.skuId
                    val requestPinCode = pinCodeInput.text.toString()
                    val deliveryInfoV4 = (((viewModelV2.repository as DetailRepository).apiClient as ApiClientFactory)
                        .create(GoodsDetailsApi::class.java) as GoodsDetailsApi)
                        .getDeliveryInfoV4(goodsId, skuId, requestPinCode)
                    // The request runs on the IO scheduler and delivers on the main thread.
                    // Results pass through DeliveryInfoTrackPredicate, are mapped with the
                    // alternate mapper, and are handed to ViewModelObserver together with the
                    // callback.
                    val observable = deliveryInfoV4.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(RxMainScheduler.mainThread())
                        .filter(DeliveryInfoTrackPredicate(viewModelV2, goodsId, requestPinCode, skuId, 1))
                        .map(GoodsDetailsResponseMapper.deliveryInfoMapperAlt)
                    val errorHandler = AppContext.errorHandler()
                    observable.subscribe(ViewModelObserver(viewCallBack, viewModelV2, errorHandler, 2))
                } else {
                    // This is the same chain as the V2 branch, but it uses
                    // getDeliveryInfoByPinCode and the plain mapper, and passes 0 where the V2
                    // branch passes 1 and 2.
                    val viewModel = detailsViewModel as GoodsDetailsViewModel
                    val goodsId = this.goodsId
                    val skuId = this.skuId
                    val requestPinCode = pinCodeInput.text.toString()
                    val deliveryInfoByPinCode = (((viewModel.repository as DetailRepository).apiClient as ApiClientFactory)
                        .create(GoodsDetailsApi::class.java) as GoodsDetailsApi)
                        .getDeliveryInfoByPinCode(goodsId, skuId, requestPinCode)
                    val observable = deliveryInfoByPinCode.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(RxMainScheduler.mainThread())
                        .filter(DeliveryInfoTrackPredicate(viewModel, goodsId, requestPinCode, skuId, 0))
                        .map(GoodsDetailsResponseMapper.deliveryInfoMapper)
                    val errorHandler = AppContext.errorHandler()
                    observable.subscribe(ViewModelObserver(viewCallBack, viewModel, errorHandler, 0))
                }
            }
        }
    }
}
