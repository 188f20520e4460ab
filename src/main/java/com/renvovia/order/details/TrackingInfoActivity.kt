/*
 * Shows the tracking details of one shipment as a carrier profile card and a history list.
 * handleIntent stores the query type and tracking ID. initData sets up the bars, toolbar and list,
 * then issues the fetch through onLoadRetry. The trackingInfoLiveData observer fills the screen,
 * and the history list is shared by reference with TrackingAdapter and refilled in place. The
 * card's actions open the shipping link in another app or copy the shipping number.
 */
package com.renvovia.order.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar

import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean
import com.renvovia.business.bean.order.details.Tracking
import com.renvovia.common.R as CommonR
import com.renvovia.order.databinding.FragmentTrackingInfoBinding
import com.xiaojinzi.component.anno.RouterAnno

import app.device.EnvManager
import app.image2.MultiDelegate
import textutil.LoginTextFormatter
import app.context.ToastUtils

@RouterAnno(host = "feature_order", path = "order_tracking_info")
class TrackingInfoActivity :
    RenvoviaBizActivity<OrderDetailsViewModel, FragmentTrackingInfoBinding>() {
    /**
     * Defaults to 1. TrackingItemClickListener opens this screen with 2, passing a shipping number
     * as the tracking ID.
     */
    private var queryType: Int = 1
    private var trackingId : String? = null
    private val trackings = ArrayList<Tracking>()

    override fun onLoadRetry() {
        super.onLoadRetry()
        // The same call serves the first load and every retry, so both use the queryType and
        // trackingId that handleIntent stored.
        viewModel.fetchOrderTrackingDetails(queryType,trackingId)
    }

    override fun handleIntent(intent: Intent) {
        queryType = intent.getIntExtra("tracking_query_type",1)
        trackingId = intent.getStringExtra("tracking_id")
    }

    override fun initData(savedInstanceState: Bundle?) {
        val statusBar: View = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        androidx.media3.common.a_2.A(immersionBar, CommonR.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
        binding.toolBar.setLeftClickListener {
            finish()
        }
        binding.toolBar.setTitle(R.string.ubc_title_tracking_info)
        binding.rvHistory.adapter = TrackingAdapter(this, trackings)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        onLoadRetry()
    }

    override fun initView() {
        viewModel.trackingInfoLiveData.observe(this) {
            // The card is shown only when shippingName is non-empty. Null or "" hides the whole
            // card, including its link and copy actions.
            if (!TextUtils.isEmpty(it.shippingName)) {
                binding.clTrackingProfile.visibility = View.VISIBLE
                binding.tvName.text = it.shippingName
                MultiDelegate.getInstance()
                    .loadImageInto(binding.ivLogo, it.shippingNameImage)
                binding.tvTrackingNo.text = it.shippingNo
                // Both listeners capture the bean from this reply, so each new reply replaces them
                // with listeners for its own link and number.
                binding.btnTracking.setOnClickListener { view -> openTrackingLink(it, this, view) }
                binding.llTracking.visibility =
                    if (it.shippingLinkUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.llTrackingNo.setOnClickListener { view ->
                    copyTrackingNumber(it, this, view)
                }
            } else {
                binding.clTrackingProfile.visibility = View.GONE
            }

            // A null trackings list keeps the previous history on screen. A non-null list replaces
            // it, even when it is empty.
            it.trackings?.let { list ->
                this@TrackingInfoActivity.trackings.clear()
                for (tracking in list) {
                    this@TrackingInfoActivity.trackings.add(tracking)
                }
                binding.rvHistory.adapter?.notifyDataSetChanged()
            }
        }
    }
    fun openTrackingLink(bean: OrderDetailsTrackingInfoResponseBean, activity: TrackingInfoActivity, view: View) {
        // A null link becomes an empty URI.
        val uri = Uri.parse(bean.shippingLinkUrl ?: "")
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(uri)
        // startActivity throws when no app can handle the URI. The exception is caught and
        // printed, so the tap has no visible effect.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            EnvManager.isDebug()
        }
    }

    fun copyTrackingNumber(bean: OrderDetailsTrackingInfoResponseBean, activity: TrackingInfoActivity, view: View) {
        // The toast appears only when copyToClipboard reports success.
        if (!LoginTextFormatter.copyToClipboard(bean.shippingNo)) return
        ToastUtils.showToast(-1.0f, 0, 80, 300, activity.getString(R.string.ubc_copied))
    }
}
