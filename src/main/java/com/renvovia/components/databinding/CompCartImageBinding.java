/*
 * Wraps the comp_cart_image layout, whose LinearLayout root holds a single ImageView found by id
 * when the binding is made. inflate creates the views and passes the root to bind, which callers
 * may also use on a root they inflated themselves.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_cart_image.
 */
public final class CompCartImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView image;

    private CompCartImageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCartImageBinding bind(@NonNull View rootView) {
        // Casting fails with ClassCastException on any root that is not a LinearLayout.
        return new CompCartImageBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCartImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCartImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here; attaching happens afterwards with addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.comp_cart_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
