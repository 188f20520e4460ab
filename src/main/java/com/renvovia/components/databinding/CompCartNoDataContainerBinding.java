/*
 * Binds the comp_cart_no_data_container layout, which exposes no child views; the binding only
 * keeps its LinearLayout root for getRoot. Callers get that root either by inflating through
 * inflate or by wrapping an existing view with bind.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_cart_no_data_container.
 */
public final class CompCartNoDataContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CompCartNoDataContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCartNoDataContainerBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so bind succeeds for any LinearLayout root and throws
        // ClassCastException for any other view.
        return new CompCartNoDataContainerBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCartNoDataContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCartNoDataContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent throws once addView is reached.
        View root = inflater.inflate(R.layout.comp_cart_no_data_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
