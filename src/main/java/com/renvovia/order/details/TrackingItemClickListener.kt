/*
 * Handles taps on a package's tracking row in one of two ways, chosen by which constructor built
 * the listener: copy the shipping number, or open the tracking details screen. Both actions reach
 * the activity through the PackagesListAdapter.
 */
package com.renvovia.order.details

import android.view.View

import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.order.details.TrackingInfoVO
import com.xiaojinzi.component.impl.Router

import textutil.LoginTextFormatter
import app.context.ToastUtils

internal class TrackingItemClickListener : View.OnClickListener {

    private val kind: Int
    private val data: TrackingInfoVO
    private val adapter: PackagesListAdapter

    /**
     * The argument order (data, adapter) selects copying.
     */
    constructor(
        data: TrackingInfoVO,
        adapter: PackagesListAdapter
    ) {
        kind = CLICK_TYPE_COPY_NO
        this.data = data
        this.adapter = adapter
    }

    /**
     * The argument order (adapter, data) selects opening the details.
     */
    constructor(
        adapter: PackagesListAdapter,
        data: TrackingInfoVO
    ) {
        kind = CLICK_TYPE_TO_DETAILS
        this.data = data
        this.adapter = adapter
    }

    override fun onClick(v: View) {
        when (kind) {
            CLICK_TYPE_COPY_NO ->{
                // No toast is shown when copyToClipboard reports failure.
                if (!LoginTextFormatter.copyToClipboard(data.shippingNo)) return
                ToastUtils.showToast(-1.0f, 0, 80, 300, adapter.activity?.getString(R.string.ubc_copied))
            }

            // Does nothing when the adapter has no activity. Otherwise it opens
            // TrackingInfoActivity's route with query type 2 and the shipping number as
            // tracking_id, which are the extras that screen reads in handleIntent.
            CLICK_TYPE_TO_DETAILS -> adapter.activity?.let {
                Router.with(it)
                    .host("feature_order")
                    .path("order_tracking_info")
                    .putInt("tracking_query_type", 2)
                    .putString("tracking_id", data.shippingNo)
                    .forward()
            }
        }
    }

    companion object {
        private const val CLICK_TYPE_COPY_NO = 0
        private const val CLICK_TYPE_TO_DETAILS = 1
    }
}
