/*
 * Resolves the single name TextView of a payment sub-more item. inflate builds the row, bind casts
 * it, and the constructor looks up the one id, with no other state kept.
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
 * Typed references to the views of comp_order_preview_payment_sub_more_item.
 */
public final class CompOrderPreviewPaymentSubMoreItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvName;

    private CompOrderPreviewPaymentSubMoreItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // If several views share tv_name, the first one found in the traversal is bound.
        this.tvName = rootView.findViewById(R.id.tv_name);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewPaymentSubMoreItemBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CompOrderPreviewPaymentSubMoreItemBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached during inflation so the returned view is the item itself; a given parent
        // still shapes its LayoutParams.
        View root = inflater.inflate(R.layout.comp_order_preview_payment_sub_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
