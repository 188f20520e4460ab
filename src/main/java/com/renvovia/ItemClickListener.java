/*
 * Keeps one notification row selected at a time: the adapter's selectedPosition is the shared
 * state, and partial payload updates restyle only the rows whose selection changed.
 */
package com.renvovia;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.basemodule.dialog.NotificationListAdapter;
import com.renvovia.business.body.user.NotificationSettingResponseBody;

/**
 * Click on a notification settings row (kind 2): the row becomes the chosen one (the previous
 * row's and this row's iv_select are restyled through the "key_payload_select_position" payload)
 * and the adapter's listener is told.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final int kind;
    public final BaseViewHolder holder;
    public final NotificationSettingResponseBody.DataBean dataBean;

    public ItemClickListener(NotificationListAdapter adapter, int kind, BaseViewHolder holder,
                             NotificationSettingResponseBody.DataBean dataBean) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to a row, for example while it
        // is being removed, so the click is ignored.
        if (position < 0) {
            return;
        }
        // The old selection is read before it is overwritten, so that row can still be cleared.
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // With no earlier selection (negative) or a second click on the same row, only the true
        // payload is sent.
        if (previous >= 0 && previous != position) {
            Bundle unselected = new Bundle();
            unselected.putBoolean("key_payload_select_position", false);
            adapter.notifyItemChanged(previous, unselected);
        }
        Bundle selected = new Bundle();
        selected.putBoolean("key_payload_select_position", true);
        adapter.notifyItemChanged(position, selected);
        // Without a listener the selection still changes.
        if (adapter.notificationSelectListener != null) {
            adapter.notificationSelectListener.onNotificationSelect(dataBean);
        }
    }
}
