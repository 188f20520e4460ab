/*
 * Holds typed references to the views of the order search layout. The flow is the same as in the
 * other bindings: inflate builds the tree, bind casts the root, and the constructor finds each
 * child once by id. It differs in holding a ViewStub for a layout that is inflated only on demand.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar;
import com.renvovia.order.R;

/**
 * Typed references to the views of activity_loki_order_search.
 */
public final class ActivityLokiOrderSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final RenvoviaSearchToolbar toolBar;
    @NonNull
    public final LinearLayout myContent;
    /**
     * Calling inflate on a ViewStub replaces the stub in the tree with its layout. After that,
     * this field still refers to the detached stub, not to the inflated view.
     */
    @NonNull
    public final ViewStub viewStubErrorNet;

    private ActivityLokiOrderSearchBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBar = rootView.findViewById(R.id.status_bar);
        this.toolBar = rootView.findViewById(R.id.tool_bar);
        this.myContent = rootView.findViewById(R.id.my_content);
        this.viewStubErrorNet = rootView.findViewById(R.id.view_stub_error_net);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLokiOrderSearchBinding bind(@NonNull View rootView) {
        // Needs a LinearLayout root, otherwise a ClassCastException is thrown.
        return new ActivityLokiOrderSearchBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivityLokiOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLokiOrderSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root its layout parameters.
        // Adding it afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_loki_order_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
