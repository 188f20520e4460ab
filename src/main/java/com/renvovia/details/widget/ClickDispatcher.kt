package com.renvovia.details.widget

import android.app.Activity
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import com.facebook.FacebookButtonBase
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
import com.renvovia.user.login.brand.view.BrandPhoneTipEditView
import com.renvovia.user.login.brand.view.EmailPhoneTipEditView
import com.renvovia.user.login.brand.view.XLoginButtonsView
import e4.g_2
import e4.l_2
import e4.o_2
import e4.w_2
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
     * The cast in each branch must match the kind this listener was built with. A mismatched
     * target throws ClassCastException on click, not at construction. Any kind outside 0..28 is
     * treated as a RateAppGuidePopView.
     */
    override fun onClick(v: View) {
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
                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            9 -> (target as FixInformationActivity).onBackPressed()
            10 -> {
                val activity = target as LoginBrandActivity
                activity.onBackPressed()
                // The click is tracked after onBackPressed, so it is sent even when the activity
                // is already finishing.
                Tracker.sendClick(
                    activity.pager,
                    "btn:back",
                    "navBar",
                    null,
                    "app-3e81d98b",
                    null
                )
            }
            11 -> BrandBirthdayView.setOnFocusChangeListener(target as BrandBirthdayView)
            12 -> {
                val view = target as BrandPhoneTipEditView
                // When c_2.p(1000) returns true the click is dropped and the listener is not
                // called.
                if (com.google.android.play.core.appupdate.c_2.p(1000)) {
                    return
                }
                val listener = view.onChangeAreaClickListener
                if (listener != null) {
                    listener.onClick(view.areaCodePrefix)
                }
            }
            13 -> (target as EmailPhoneTipEditView).etMain.setText("")
            14 -> {
                val view = target as XLoginButtonsView
                val listener = view.loginTypeChangeListener
                if (listener != null) {
                    listener.onReset()
                }
            }
            // Passes the negation of d1, so each click flips that state.
            15 -> (target as PlayerControlView).i(!(target as PlayerControlView).d1)
            16 -> run {
                val ct = (target as g_2).c
                val player = ct.b1
                // The player must be non-null and pass h(29) before its parameters are read.
                // Otherwise nothing changes and ct.k stays open.
                if (player != null && (player as a3.d_2).h(29)) {
                    // New parameters start from the player's current ones, so only the fields set
                    // on the builder change.
                    val parameters = (ct.b1 as ExoPlayer).trackSelectionParameters
                    val currentPlayer = ct.b1
                    val builder = p2.h_2(parameters)
                    builder.a(1)
                    builder.d(1)
                    (currentPlayer as ExoPlayer).setTrackSelectionParameters(p2.i_2(builder))
                    // The label in slot 1 of ct.f.b is updated only after g0 has applied the new
                    // parameters.
                    ct.f.b[1] = ct.resources.getString(R.string.exo_track_selection_auto)
                    ct.k.dismiss()
                }
            }
            17 -> run {
                val holder = target as l_2
                // Position 0 opens popup.g and position 1 opens popup.i, both against the same
                // anchor. Any other position dismisses popup.k, including RecyclerView.NO_POSITION
                // (-1) for an unbound holder.
                val pos = holder.bindingAdapterPosition
                val popup = holder.d
                val anchor = popup.z
                if (pos == 0) {
                    popup.d(popup.g, anchor)
                } else if (pos == 1) {
                    popup.d(popup.i, anchor)
                } else {
                    popup.k.dismiss()
                }
            }
            18 -> run {
                val ct = (target as o_2).c
                val player = ct.b1
                // Same guard as kind 16. The settings written to the builder differ.
                if (player != null && (player as a3.d_2).h(29)) {
                    val parameters = (ct.b1 as ExoPlayer).trackSelectionParameters
                    val currentPlayer = ct.b1
                    val builder = p2.h_2(parameters)
                    builder.a(3)
                    builder.r = -3
                    builder.c(*arrayOf<String>())
                    builder.q = false
                    (currentPlayer as ExoPlayer).setTrackSelectionParameters(p2.i_2(builder))
                    ct.k.dismiss()
                }
            }
            19 -> run {
                val animator = target as w_2
                animator.m()
                // m() runs for every view. Only the two overflow ids also start an animator.
                if (v.id == androidx.media3.ui.R.id.exo_overflow_show) {
                    animator.q.start()
                } else if (v.id == androidx.media3.ui.R.id.exo_overflow_hide) {
                    animator.r.start()
                }
            }
            20 -> run {
                val button = target as FacebookButtonBase
                // When b8.a_2.b returns true for the class, the click is dropped entirely.
                // Anything thrown below is passed to b8.a_2.a instead of propagating.
                if (!b8.a_2.b(FacebookButtonBase::class.java)) {
                    try {
                        val context = button.context
                        if (!b8.a_2.b(button)) {
                            try {
                                // Logging failures are caught on their own, so the listeners below
                                // still run.
                                val logger = f7.i_2(context, null as String?)
                                val name = button.b
                                if (e7.f0_2.b()) {
                                    logger.g(null, name)
                                }
                            } catch (th: Throwable) {
                                b8.a_2.a(button, th)
                            }
                        }
                        // d takes precedence. c runs only when d is null, so at most one listener
                        // fires.
                        val internalListener = button.d
                        if (internalListener != null) {
                            internalListener.onClick(v)
                        } else {
                            val externalListener = button.c
                            if (externalListener != null) {
                                externalListener.onClick(v)
                            }
                        }
                    } catch (th2: Throwable) {
                        b8.a_2.a(FacebookButtonBase::class.java, th2)
                    }
                }
            }
            21 -> run {
                val provider = target as DetailsItemProvider
                // Same early return as kind 12.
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
            // A plain post, so only subscribers registered on the default bus at this moment
            // receive it.
            22 -> EventBus.getDefault().post(EventBusRefreshDetail((target as androidx.activity.result.j_2).a))
            23 -> (target as PreviewImageActivity).finish()
            24 -> run {
                val activity = target as GoodsImageZoomActivity
                activity.dismissZoom(activity.getCurrentZoomView())
            }
            25 -> (target as VerloopActivity).finish()
            26 -> run {
                val page = target as io.verloop.sdk.ui.e_2
                // Child views are cleared before h() and i() run.
                page.b.removeAllViews()
                page.h()
                page.i()
            }
            27 -> (target as FullscreenChromeClient).onHideCustomView()
            28 -> (target as RateAppActivity).finish()
            else -> (target as RateAppGuidePopView).dismiss()
        }
    }
}
