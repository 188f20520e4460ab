/*
 * Holds typed references to the views of the order list layout. An inflate method or a direct call
 * to bind hands over a root view. The private constructor finds the four children by id once, and
 * afterwards the public fields are read directly.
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
 * Typed references to the views of activity_loki_order_list.
 */
public final class ActivityLokiOrderListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final RenvoviaToolbar toolBar;
    @NonNull
    public final LinearLayout myContent;
    @NonNull
    public final StateLayout lokiStateView;

    /**
     * The lookups run once, here, and their results stay in the final fields. Any layout change to
     * these ids has to be matched in this constructor.
     */
    private ActivityLokiOrderListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBar = rootView.findViewById(R.id.status_bar);
        this.toolBar = rootView.findViewById(R.id.tool_bar);
        this.myContent = rootView.findViewById(R.id.my_content);
        this.lokiStateView = rootView.findViewById(R.id.loki_state_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLokiOrderListBinding bind(@NonNull View rootView) {
        // The cast throws a ClassCastException unless the layout's root is a LinearLayout.
        return new ActivityLokiOrderListBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivityLokiOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached, and the layout_ attributes on its
        // root element have no parent to build layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLokiOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when given, only supplies layout parameters during inflation. The root is
        // added to it only when attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.activity_loki_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
