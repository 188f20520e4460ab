/*
 * Routes a click to one of many unrelated handlers, chosen by the integer action code given at
 * construction, so one listener class can serve many screens and adapters. Each branch casts
 * target and argument to the types that code expects and throws ClassCastException at click time
 * if they don't match. Most branches navigate through RouterHelper.navigate, update selection
 * state in an adapter and refresh it, record page timing through GoodsPageTimeCache trackers, or
 * start a reactive email-verification request. The listener holds only its three immutable fields,
 * so the same instance can handle repeated clicks.
 */
package com.renvovia.components.common

import android.app.Activity
import android.graphics.RectF
import android.view.View
import android.widget.TextView
import androidx.credentials.f_2
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientFactory
import ui.bottomselect.BottomSelectItemBean
import cart.CartSource
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.domain.goods.bean.FloatCommentItem
import com.renvovia.android.domain.me.dto.AssetInfo
import com.renvovia.android.domain.search.dto.SearchHotWord
import com.renvovia.android.domain.search.dto.SearchSuggest
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager.CsEntranceConfig
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar
import com.renvovia.android.library.bee.runner.DispatchRunnable
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.basemodule.login.LoginApi
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.business.body.common.SemiDialogInfo
import com.renvovia.business.body.details.ReviewFilterOption
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.business.body.search.SearchFlexItemMultiTypeBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.common.util.VibrateUtils
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.activity.SemiDialogActivity
import com.renvovia.details.upgrade.adapter.FloatCommentBannerAdapter
import com.renvovia.details.upgrade.adapter.ReviewFilterAdapter
import com.renvovia.details.upgrade.adapter.ReviewImageAdapter
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.renvovia.details.upgrade.type.DeliveryInfoProvider
import com.renvovia.details.upgrade.type.ReviewsLayoutNewProvider
import com.renvovia.details.upgrade.type.ReviewsV2Provider
import com.renvovia.details.upgrade.type.SizeChartProvider
import com.renvovia.details.upgrade.viewmodel.ViewModelObserver
import com.renvovia.details.widget.GetItForPopupView
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.widget.CropDotView
import com.renvovia.dynamic.image.search.widget.CropFrameView
import com.renvovia.goods.search.adapter.BrandSearchRecentTypeAdapter
import com.renvovia.goods.search.adapter.BrandSearchTopTypeAdapter
import com.renvovia.goods.search.adapter.BrandTrendingSearchTypeAdapter
import com.renvovia.goods.search.adapter.SearchEmptyAdapter
import com.renvovia.goods.search.adapter.SearchSuggestionAdapter
import com.renvovia.home.binder.HomeModuleItemBinder
import com.renvovia.loki.LokiContext
import com.renvovia.me.BrandMeFragment
import com.renvovia.order.loki.LokiOrderSearchActivity
import com.renvovia.order.loki.OrderSearchDialog
import com.renvovia.user.login.brand.fragment.SimpleLoginOtpFragment
import com.renvovia.user.login.brand.fragment.SimpleLoginFragment
import detailsmodel.CommentOverviewData
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.device.EnvManager
import app.context.AppContext
import albedor.EventTracker
import ui.picker.CountryCodeAdapter
import ui.picker.SelectItemAdapter
import jp.RouterHelper
import app.adapter.MultiCallbackAdapter
import app.detail.model.ProductSizeItemBean
import goodsinfo.GoodsDetailsInfoBuilder
import verifyemail.VerifyResultHandler

/**
 * Click listener shared by many screens; [action] selects which handler runs
 * with [target] and [argument].
 */
class SwitchClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {

    // [ignored] is not used
    constructor(adapter: RecyclerView.Adapter<*>, argument: Any?, ignored: Int, action: Int) :
        this(action, adapter, argument)

    /**
     * Action values with no branch, such as 19 and 23, fall through to the final else branch and
     * are handled as a search-suggestion click, so their target and argument must fit those casts.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Dismisses the component by its name, or passes null when the popup view has no
                // domComponent.
                val lokiContext = target as LokiContext
                val popupView = argument as CommonSwitchCountryPopupView
                val domComponent = popupView.domComponent
                lokiContext.dismissComponent(if (domComponent != null) domComponent.name else null)
            }

            1 -> {
                val activity = target as SemiDialogActivity
                val info = argument as SemiDialogInfo
                RouterHelper.navigate(activity, info.linkUrl)
            }

            // Forwards the clicked banner item to the adapter's clickListener if one is set; with
            // no listener the click does nothing.
            2 -> {
                val adapter = target as FloatCommentBannerAdapter
                val onItemClick = adapter.clickListener
                if (onItemClick != null) {
                    onItemClick.invoke(argument as FloatCommentItem)
                }
            }

            3 -> {
                val adapter = target as ReviewFilterAdapter
                val option = argument as ReviewFilterOption
                // In multi-select mode the clicked option toggles on each click. In single-select
                // mode every option is cleared first and then the clicked one is set, so clicking
                // an option that is already checked leaves it checked.
                if (adapter.multiSelect) {
                    option.checked = !option.checked
                    adapter.notifyDataSetChanged()
                } else {
                    for (other in adapter.options) {
                        other.checked = false
                    }
                    option.checked = true
                    adapter.notifyDataSetChanged()
                }
                // The listener runs after the adapter refresh and receives the clicked option,
                // whichever mode produced its new state.
                val onSelectChanged = adapter.clickListener
                if (onSelectChanged != null) {
                    onSelectChanged.invoke(option)
                }
            }

            4 -> {
                val adapter = target as ReviewImageAdapter
                val body = argument as ImageCommonBody
                // Passes only the image URL of the clicked body to the adapter callback, not the
                // body itself.
                val onImageClick = adapter.callback
                if (onImageClick != null) {
                    onImageClick.invoke(body.imageUrl)
                }
            }

            5 -> {
                val fragment = target as GoodsDetailFragmentV2
                val basicBean = argument as GoodsDetailsInfoBuilder
                val context = fragment.requireContext()
                // Returns without building a popup when the builder has no getItFor data, so the
                // fragment's existing getItForPopup is left unchanged.
                val getItFor = basicBean.getItFor ?: return
                val titleBean = basicBean.detailsTopTitleBean
                // Stores the new popup on the fragment, replacing any earlier one, and builds it
                // from the getItFor data and the detail title bean.
                fragment.getItForPopup = GetItForPopupView(context, getItFor, titleBean)
                fragment.requireContext()
                // Builds a fresh PopupInfo for every click and attaches it to the popup before
                // show() is called.
                val popupInfo = PopupInfo()
                popupInfo.a = true
                popupInfo.b = true
                popupInfo.c = true
                popupInfo.d = null
                popupInfo.e = null
                popupInfo.h = 15.0f
                popupInfo.i = false
                popupInfo.k = null
                popupInfo.m = true
                popupInfo.n = true
                popupInfo.o = false
                popupInfo.p = false
                popupInfo.q = false
                popupInfo.r = false
                popupInfo.m = false
                val popupView = fragment.getItForPopup
                if (popupView != null) {
                    val type = PopupType.Center
                }
                popupView!!.popupInfo = popupInfo
                popupView.show()
            }

            6 -> {
                // Opens the cart route, reports a CartSource update, dismisses the cart guide
                // popup if it is currently showing, and then logs the bag click with the
                // fragment's goodsId.
                val fragment = target as GoodsDetailFragmentV2
                val context = fragment.requireContext()
                RouterHelper.navigate(context, "/cart")
                CartSource.update(2)
                val goodsTitleView = (argument as GoodsDetailFragmentV2Binding).goodsTitleView
                val popup = goodsTitleView.cartGuidePopup
                // The popup is dismissed only when it exists and isShow is true. A popup that is
                // hidden or was never created is left untouched.
                if (popup != null && popup.isShow) {
                    val shown = goodsTitleView.cartGuidePopup
                    if (shown != null) {
                        shown.dismiss()
                    }
                }
                EventTracker.trackClick("TOP:Goods:Detail:btn:bag", "btn:bag:" + fragment.goodsId)
            }

            7 -> {
                val provider = target as DeliveryInfoProvider
                // The argument must be a String route, which is opened with the provider's
                // context.
                val url = argument as String
                RouterHelper.navigate(provider.mContext, url)
            }

            8 -> {
                val provider = argument as SizeChartProvider
                // The size item may be null. The timing update is then skipped, and navigation
                // still runs with a null landing URL.
                val sizeItem = target as ProductSizeItemBean?
                if (sizeItem != null) {
                    val goodsId = sizeItem.goodsId
                    // Clears the pending size-recommendation flag on this goods' tracker and
                    // records the SIZE_RECOMMEND_EXPO state with the current wall-clock time.
                    GoodsPageTimeCache.getTracker(goodsId).sizeRecommendPending = false
                    GoodsPageTimeRecorder.record(
                        GoodsPageTimeCache.getTracker(goodsId),
                        GoodsPageTimeTracker.State.SIZE_RECOMMEND_EXPO,
                        System.currentTimeMillis()
                    )
                }
                // The SizeChartBackCallback is given the same possibly null size item, so the back
                // path sees the item that was clicked.
                RouterHelper.navigate(
                    provider.mContext,
                    if (sizeItem != null) sizeItem.sizeChartLandingUrl else null,
                    null,
                    callback = SizeChartBackCallback(sizeItem)
                )
                EventTracker.trackClick("PRODUCTMEASUREMENTS", "moreinfo")
            }

            9 -> {
                val provider = target as ReviewsLayoutNewProvider
                // Builds the review list route from the goods ID. For example, goodsId 123 gives
                // "/review/review-list/123/native-review-list?hasImage=0".
                val builder = StringBuilder("/review/review-list/")
                val overview = argument as CommentOverviewData
                RouterHelper.navigate(
                    provider.mContext,
                    builder.append(overview.goodsId).append("/native-review-list?hasImage=0").toString()
                )
                // Navigation is started first. Then the review-list pending flag is cleared, the
                // tracker is restored to its own pausedState, and REVIEW_LIST_EXPO is recorded at
                // the current time. Every step looks up the tracker by the same goodsId.
                GoodsPageTimeCache.getTracker(overview.goodsId).reviewListPending = false
                GoodsPageTimeCache.getTracker(overview.goodsId)
                    .restore(GoodsPageTimeCache.getTracker(overview.goodsId).pausedState)
                GoodsPageTimeRecorder.record(
                    GoodsPageTimeCache.getTracker(overview.goodsId),
                    GoodsPageTimeTracker.State.REVIEW_LIST_EXPO,
                    System.currentTimeMillis()
                )
                EventTracker.trackClick("REVIEWS:" + overview.goodsId, "detail/Reviews:commentText")
            }

            10 -> {
                val provider = target as ReviewsV2Provider
                // The review popup opens only when c_2.p(1000) returns false. Otherwise the click
                // is ignored.
                if (!c_2.p(1000)) {
                    provider.showReviewPopup(argument as CommentOverviewData)
                }
            }

            11 -> {
                val imageView = target as ShapeableImageView
                val activity = argument as SearchImageListActivity
                // A thumbnail that is already selected does nothing. An unselected one acts only
                // if its tag is a RectF, which then drives the crop frame and the dot view.
                if (!imageView.isSelected) {
                    activity.cancelAnimations()
                    val tag = imageView.tag
                    val rect = if (tag is RectF) tag else null
                    if (rect != null) {
                        CropFrameView.applyRect(activity.binding.flCrop.cropFrameView, rect)
                        activity.binding.flCrop.cropDotView.hideDot(rect)
                        VibrateUtils.vibrateTap()
                        // Removes any runnable still queued from an earlier thumbnail click, so
                        // only the latest one stays on the main handler.
                        val pending = activity.pendingAction
                        if (pending != null) {
                            EnvManager.mainHandler.removeCallbacks(pending)
                        }
                        // Posted with zero delay, so it runs on a later pass of the main handler's
                        // queue rather than inside this click. It is also stored as pendingAction
                        // so the next click can cancel it.
                        val runnable = DispatchRunnable(7, activity, imageView)
                        EnvManager.mainHandler.postDelayed(runnable, 0L)
                        activity.pendingAction = runnable
                    }
                }
            }

            12 -> {
                val dotView = target as CropDotView
                val rect = argument as RectF
                // Every registered dot-click listener receives the rect before the dot for that
                // rect is hidden.
                for (listener in dotView.onDotViewClickListeners) {
                    listener.invoke(rect)
                }
                dotView.hideDot(rect)
            }

            13 -> {
                val binder = target as HomeModuleItemBinder
                // The route may be null and is passed straight to RouterHelper.
                RouterHelper.navigate(binder.context, argument as String?)
            }

            14 -> {
                val assetInfo = target as AssetInfo
                val fragment = argument as BrandMeFragment
                val url = assetInfo.url
                // Opens the link only when the URL is non-null and non-empty. A null needLogin
                // counts as false because of the == true comparison.
                if (url != null && url.length > 0) {
                    val needLogin = assetInfo.needLogin
                    fragment.openLink(null, assetInfo.url, needLogin == true)
                }
            }

            15 -> {
                val overlay = target as View
                val activity = argument as LokiOrderSearchActivity
                // Hides the overlay view, shows the main content again, and then asks the activity
                // to retry loading.
                overlay.visibility = View.GONE
                activity.binding.myContent.visibility = View.VISIBLE
                activity.onLoadRetry()
            }

            16 -> {
                val dialog = target as OrderSearchDialog
                // Submits whatever text the toolbar currently holds as the search query.
                dialog.submitSearch((argument as RenvoviaSearchToolbar).searchContent)
            }

            17 -> {
                val fragment = target as SimpleLoginFragment
                val context = fragment.context
                // Skips the customer-service entrance when the fragment is no longer attached and
                // has no context.
                if (context != null) {
                    val param = CsParam("login")
                    val config = argument as CsEntranceConfig
                    EntranceHelper.goUrl(context, param, config.needLogin, config.url)
                }
            }

            18 -> {
                val fragment = target as SimpleLoginOtpFragment
                val config = argument as CsEntranceConfig
                val context = fragment.context
                if (context != null) {
                    // Only when the context is an Activity and f_2.n(context) returns true is
                    // f_2.l(context) called. The entrance is opened afterwards in either case.
                    if (context is Activity) {
                        val softShowing = f_2.n(context)
                        if (softShowing) {
                            f_2.l(context)
                        }
                    }
                    EntranceHelper.goUrl(context, CsParam("login"), config.needLogin, config.url)
                }
            }

            20 -> {
                val adapter = target as SelectItemAdapter
                val item = argument as BottomSelectItemBean
                // Single-select: every item is cleared, the clicked item is set, and the list
                // refreshes before the listener receives the item.
                for (each in adapter.items) {
                    each.isSelect = false
                }
                item.isSelect = true
                adapter.notifyDataSetChanged()
                val listener = adapter.listener
                listener?.onItemSelected(item)
            }

            21 -> {
                val adapter = target as CountryCodeAdapter
                val country = argument as PhoneCountry
                // Same single-select pattern for countries. The listener receives the country code
                // and phone prefix of the clicked country, not the object itself.
                for (each in adapter.items) {
                    each.checked = false
                }
                country.checked = true
                adapter.notifyDataSetChanged()
                val listener = adapter.listener
                if (listener != null) {
                    listener.onCountrySelected(country.countryCode, country.phonePrefix)
                }
            }

            22 -> {
                val dialog = target as BaseModuleVerifyEmailSendDialog
                // Stops any running resend countdown before the verification check starts.
                val timer = dialog.resendCountDownTimer
                if (timer != null) {
                    timer.cancel()
                }
                // Creates the login API lazily on the first click, after AppContext.init(), and
                // keeps it on the dialog so later clicks reuse it.
                if (dialog.loginApi == null) {
                    AppContext.init()
                    dialog.loginApi = ApiClientFactory().create(LoginApi::class.java)
                }
                val request = dialog.loginApi!!.checkEmailVerifyResult()
                val scheduler = Schedulers.io()
                // The request is subscribed on the IO scheduler, filtered and mapped on the main
                // thread, then passed through VerifyResultHandler filter and flatMap steps. The
                // flatMap runs on IO, and the final result is delivered back on the main thread.
                val observable = request.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).filter(MultiCallbackAdapter(20)).map(MultiCallbackAdapter(21))
                    .filter(VerifyResultHandler(dialog)).observeOn(scheduler)
                    .flatMap(VerifyResultHandler(dialog), false).observeOn(AndroidSchedulers.mainThread())
                val responseHandler = AppContext.getErrorHandlerHolder()
                val textView = argument as TextView
                // The observer gets the dialog, the app error-handler holder and the clicked
                // TextView, so results and errors are handled against that view.
                observable.subscribe(ViewModelObserver(dialog, responseHandler, textView, 3))
            }

            24 -> {
                // Opens the image body's url with the clicked item view's context.
                val itemView = target as View
                val imageBean = argument as ImageCommonBody
                RouterHelper.navigate(itemView.context, imageBean.url)
            }

            // Recent-search clicks pass the bean first and the adapter second, while the next two
            // branches pass the adapter first.
            25 -> BrandSearchRecentTypeAdapter.onRecentClick(
                target as SearchFlexItemMultiTypeBean,
                argument as BrandSearchRecentTypeAdapter
            )

            26 -> BrandSearchTopTypeAdapter.onPopularClick(
                target as BrandSearchTopTypeAdapter,
                argument as SearchHotWord
            )

            27 -> BrandTrendingSearchTypeAdapter.onTrendingClick(
                target as BrandTrendingSearchTypeAdapter,
                argument as SearchHotWord
            )

            // Opens search results for the String argument through the empty-state adapter.
            28 -> SearchEmptyAdapter.openSearchResult(
                target as SearchEmptyAdapter,
                argument as String
            )

            else -> SearchSuggestionAdapter.onSuggestionClick(
                target as SearchSuggest,
                argument as SearchSuggestionAdapter,
                view
            )
        }
    }
}
