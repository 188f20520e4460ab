/*
 * Holds typed references to the views of the item_order_packages layout: a nested RecyclerView, a
 * name, a logo, the tracking number row and a count. The root comes from inflate or bind, and the
 * constructor finds all six children once by id.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.order.R;

/**
 * Typed references to the views of item_order_packages.
 */
public final class ItemOrderPackagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * This is a RecyclerView inside the item layout, so it gets its own adapter and layout manager
     * from whoever fills the binding.
     */
    @NonNull
    public final RecyclerView rvGoodsList;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout llTrackingNo;
    @NonNull
    public final TextView tvTrackingNo;
    @NonNull
    public final TextView tvCount;

    /**
     * The lookups run once per binding, so a holder that keeps the binding reuses these references
     * instead of searching the tree each time.
     */
    private ItemOrderPackagesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvGoodsList = rootView.findViewById(R.id.rv_goods_list);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.ivLogo = rootView.findViewById(R.id.iv_logo);
        this.llTrackingNo = rootView.findViewById(R.id.ll_tracking_no);
        this.tvTrackingNo = rootView.findViewById(R.id.tv_tracking_no);
        this.tvCount = rootView.findViewById(R.id.tv_count);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderPackagesBinding bind(@NonNull View rootView) {
        // The item layout's root has to be a LinearLayout, or this cast throws a
        // ClassCastException.
        return new ItemOrderPackagesBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ItemOrderPackagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderPackagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root its layout parameters without attaching it.
        // It is attached only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_order_packages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
