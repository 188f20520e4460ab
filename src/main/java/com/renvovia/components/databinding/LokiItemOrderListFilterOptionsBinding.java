/*
 * Binds loki_item_order_list_filter_options, whose LinearLayout root holds a single label. The
 * constructor finds that label once. inflate creates the layout and hands it to bind, and bind on
 * its own wraps a root that was inflated elsewhere.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of loki_item_order_list_filter_options.
 */
public final class LokiItemOrderListFilterOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLabel;

    private LokiItemOrderListFilterOptionsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Looked up once here, so later text changes go straight to this field without another
        // search.
        this.tvLabel = rootView.findViewById(R.id.tv_label);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LokiItemOrderListFilterOptionsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new LokiItemOrderListFilterOptionsBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemOrderListFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row with no parent; its root layout params come from whatever
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemOrderListFilterOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's root itself. The optional addView follows,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.loki_item_order_list_filter_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
