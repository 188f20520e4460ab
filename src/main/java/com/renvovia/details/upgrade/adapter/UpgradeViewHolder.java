/*
 * RecyclerView holder for one row view, with two public slots, labelView and valueView, that stay
 * null until a caller assigns them.
 */
package com.renvovia.details.upgrade.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UpgradeViewHolder extends RecyclerView.ViewHolder {
    public View labelView;
    public View valueView;

    public UpgradeViewHolder(View itemView) {
        super(itemView);
    }
}
