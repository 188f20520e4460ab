/*
 * Keeps typed references to the shipping-method row's views so callers avoid repeated lookups.
 * Callers either inflate the layout through inflate or wrap an already inflated root through bind.
 * Both paths end in the private constructor, which finds the logo, content and icon views once by
 * id.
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
 * Typed references to the views of comp_order_preview_shipping_method.
 */
public final class CompOrderPreviewShippingMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgDeliveryLogo;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final ImageView iconImg;

    /**
     * Each child is found once under the given root, and the final fields keep those references
     * for the binding's lifetime.
     */
    private CompOrderPreviewShippingMethodBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.imgDeliveryLogo = rootView.findViewById(R.id.img_delivery_logo);
        this.llContent = rootView.findViewById(R.id.ll_content);
        this.iconImg = rootView.findViewById(R.id.icon_img);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewShippingMethodBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, because the unchecked cast throws ClassCastException
        // for any other view type.
        return new CompOrderPreviewShippingMethodBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false gives a detached root, so the caller must add getRoot() to a
        // container to show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewShippingMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that suit it, while false delays
        // attaching until the step below.
        View root = inflater.inflate(R.layout.comp_order_preview_shipping_method, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
