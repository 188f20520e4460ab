/*
 * RecyclerView.ViewHolder that wraps an item view and adds no fields or binding logic.
 */
package com.renvovia.business.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
