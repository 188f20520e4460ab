/*
 * Handles clicks on tracking-info views by passing the bean, the activity and the clicked view to
 * TrackingInfoActivity. Code 0 opens the tracking link, and any other code copies the tracking
 * number, so one class serves both actions.
 */
package com.renvovia.order.details;

import android.view.View;

import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;

public final class TrackingInfoClickListener implements View.OnClickListener {
    /**
     * Chosen by the caller when the listener is attached; any value other than 0 means copy.
     */
    public final int type;
    public final OrderDetailsTrackingInfoResponseBean bean;
    public final TrackingInfoActivity activity;

    public TrackingInfoClickListener(OrderDetailsTrackingInfoResponseBean orderDetailsTrackingInfoResponseBean, TrackingInfoActivity trackingInfoActivity, int type) {
        this.type = type;
        this.bean = orderDetailsTrackingInfoResponseBean;
        this.activity = trackingInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.openTrackingLink(this.bean, this.activity, view);
                return;
            default:
                this.activity.copyTrackingNumber(this.bean, this.activity, view);
                return;
        }
    }
}
