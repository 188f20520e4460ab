/*
 * Holds typed references to the views of the order detail layout. Either inflate method builds the
 * view tree and passes its root to bind. The private constructor then finds each child once by id,
 * so callers read the public fields instead of searching the tree again.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.order.R;

/**
 * Typed references to the views of activity_loki_order_detail.
 */
public final class ActivityLokiOrderDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final RenvoviaToolbar toolBar;
    @NonNull
    public final LinearLayout myContent;
    @NonNull
    public final StateLayout lokiOrderStateView;

    /**
     * Each lookup searches the tree below rootView by id. The final fields keep the found views
     * for as long as the binding lives.
     */
    private ActivityLokiOrderDetailBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBar = rootView.findViewById(R.id.status_bar);
        this.toolBar = rootView.findViewById(R.id.tool_bar);
        this.myContent = rootView.findViewById(R.id.my_content);
        this.lokiOrderStateView = rootView.findViewById(R.id.loki_order_state_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLokiOrderDetailBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new ActivityLokiOrderDetailBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivityLokiOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLokiOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false, so the parent only supplies layout
        // parameters, and it is added to the parent by hand below. A true attachToParent needs a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_loki_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
