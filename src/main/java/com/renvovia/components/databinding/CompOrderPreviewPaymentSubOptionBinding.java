/*
 * Wraps a layout whose root is itself a RecyclerView, so the binding holds only that root and does
 * no child lookups. bind casts the view, and both inflate overloads go through it.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_payment_sub_option.
 */
public final class CompOrderPreviewPaymentSubOptionBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private CompOrderPreviewPaymentSubOptionBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        // No adapter or layout manager is set here; whatever the list shows comes from code using
        // this root.
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view is a RecyclerView, for example if the layout's
        // root element is changed to another type.
        return new CompOrderPreviewPaymentSubOptionBinding((RecyclerView) rootView);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the RecyclerView itself, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.comp_order_preview_payment_sub_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
