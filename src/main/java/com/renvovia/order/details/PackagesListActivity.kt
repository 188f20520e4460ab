/*
 * Shows the packages of one order. The order ID comes from the "order_id" extra, the view model is
 * asked for that order's tracking info list, and the reply arrives through packagesLiveData. The
 * observer copies the non-null packages into a list that PackagesListAdapter reads by reference,
 * then refreshes the list view. onLoadRetry is the only place the fetch is issued, so the first
 * load and a retry take the same path.
 */
package com.renvovia.order.details

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar

import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.order.details.TrackingInfoVO
import com.renvovia.common.R as CommonR
import com.renvovia.order.databinding.FragmentPackagesListBinding
import com.xiaojinzi.component.anno.RouterAnno

@RouterAnno(host = "feature_order", path = "order_details_packages")
class PackagesListActivity : RenvoviaBizActivity<OrderDetailsViewModel, FragmentPackagesListBinding>() {
    private var orderId: String? = null
    /**
     * Shared with PackagesListAdapter by reference. Only the observer changes it, and it always
     * clears the list before refilling it.
     */
    private val packages = ArrayList<TrackingInfoVO>()

    override fun onLoadRetry() {
        super.onLoadRetry()
        viewModel.fetchOrderTrackingInfoList(orderId)
    }

    override fun handleIntent(intent: Intent) {
        // Null when the extra is absent, and the fetch is then made with a null ID.
        orderId = intent.getStringExtra("order_id")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the fetch first. The reply reaches the screen only through the packagesLiveData
        // observer.
        onLoadRetry()
        val statusBar: View = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        androidx.media3.common.a_2.A(immersionBar, CommonR.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
        binding.clToolBar.setLeftClickListener {
            finish()
        }
        binding.clToolBar.setTitle(R.string.order_manage_orderDetails_title_page)
        binding.rvPackages.adapter = PackagesListAdapter(this, packages)
        binding.rvPackages.layoutManager = LinearLayoutManager(this)
    }

    override fun initView() {
        viewModel.packagesLiveData.observe(this) {
            // The whole update depends on infoText. A reply without it hides the reminder and
            // leaves the previous packages on screen.
            if (it.infoText != null) {
                binding.tvRemind.visibility = View.VISIBLE
                binding.tvRemind.text = it.infoText
                packages.clear()
                it.trackingInfoVOList?.let { list ->
                    for (info in list) {
                        // Null entries are dropped, e.g. [a, null, b] becomes [a, b].
                        info?.let {
                            packages.add(it)
                        }
                    }
                }
                // Refreshes every position for the new contents of packages.
                binding.rvPackages.adapter?.notifyDataSetChanged()
            } else {
                binding.tvRemind.visibility = View.GONE
            }
        }
    }
}
