/*
 * Maps an integer kind to one action on a single target object, letting one listener class serve
 * many screens and views. A caller supplies the object and the kind that matches its type, and
 * onClick casts target only when a click arrives. Most kinds finish an activity or dismiss a pop;
 * a few also set a result, send a tracking event, route to a path or post an EventBus event.
 */
package com.renvovia.details.widget

import android.app.Activity
import android.view.View
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppGuidePopView
import com.renvovia.business.bean.eventBus.EventBusRefreshDetail
import com.renvovia.details.upgrade.type.DetailsItemProvider
import com.renvovia.details.xulong.view.PreviewImageActivity
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.goods.search.view.GoodsIdSearchActivity
import com.renvovia.order.details.PackagesListActivity
import com.renvovia.order.details.TrackingInfoActivity
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.renvovia.order.loki.LokiOrderPreviewActivity
import com.renvovia.order.loki.LokiOrderRearActivity
import com.renvovia.order.loki.OrderSearchDialog
import com.renvovia.user.login.brand.activity.ClubGuideActivity
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.view.BrandBirthdayView
import com.renvovia.user.login.brand.view.EmailPhoneTipEditView
import com.renvovia.user.login.brand.view.XLoginButtonsView
import jp.RouterHelper
import vessel.web.FullscreenChromeClient
import app.track.EventTracker as Tracker
import io.verloop.sdk.ui.VerloopActivity
import org.greenrobot.eventbus.EventBus

// One click listener shared by many views; kind selects the action run on target.
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Because the cast happens on each click, a target whose type does not fit its kind throws
     * ClassCastException at the click, not when the dispatcher is built.
     */
    override fun onClick(v: View) {
        // Kinds 12, 15 to 20, 26 and any other value not listed reach the else branch, so their
        // target must be a RateAppGuidePopView.
        when (kind) {
            0 -> (target as ReviewBigImagePop).dismiss()
            1 -> (target as GoodsIdSearchActivity).finish()
            2 -> (target as PackagesListActivity).finish()
            3 -> (target as TrackingInfoActivity).finish()
            4 -> (target as LokiOrderDetailActivity).finish()
            5 -> (target as LokiOrderPreviewActivity).finish()
            6 -> (target as LokiOrderRearActivity).handleBack()
            7 -> (target as OrderSearchDialog).dismiss()
            8 -> {
                val activity = target as ClubGuideActivity
                // setResult has to run before finish for RESULT_OK to reach the activity that
                // launched this one.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            9 -> (target as FixInformationActivity).onBackPressed()
            10 -> {
                val activity = target as LoginBrandActivity
                activity.onBackPressed()
                // Tracking runs after onBackPressed and still reads activity.pager, so pager must
                // stay readable once back has been handled.
                Tracker.sendClick(
                    activity.pager,
                    "btn:back",
                    "navBar",
                    null,
                    "app-3e81d98b",
                    null
                )
            }
            11 -> (target as BrandBirthdayView).hideKeyboardThenShow()
            13 -> (target as EmailPhoneTipEditView).editView.setText("")
            14 -> {
                val view = target as XLoginButtonsView
                val listener = view.onLoginTypeChangeListener
                // With no listener registered the click does nothing.
                if (listener != null) {
                    listener.onReset()
                }
            }
            // run is inline, so the return inside it leaves onClick and skips the navigation.
            21 -> run {
                val provider = target as DetailsItemProvider
                // When c_2.p(1000) returns true the click is dropped.
                if (com.google.android.play.core.appupdate.c_2.p(1000)) {
                    return
                }
                RouterHelper.navigate(
                    provider.mContext,
                    "/",
                    null,
                    null,
                    null
                )
            }
            // Posts an EventBusRefreshDetail built from the target's a field on the default bus,
            // for whichever subscribers are registered there.
            22 -> EventBus.getDefault().post(EventBusRefreshDetail((target as androidx.activity.result.j_2).a))
            23 -> (target as PreviewImageActivity).finish()
            24 -> run {
                val activity = target as GoodsImageZoomActivity
                // The current zoom view is looked up first and passed straight into dismissZoom.
                activity.dismissZoom(activity.getCurrentZoomView())
            }
            25 -> (target as VerloopActivity).finish()
            27 -> (target as FullscreenChromeClient).onHideCustomView()
            28 -> (target as RateAppActivity).finish()
            else -> (target as RateAppGuidePopView).dismiss()
        }
    }
}
