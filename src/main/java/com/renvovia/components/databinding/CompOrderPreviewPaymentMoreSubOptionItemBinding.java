/*
 * Resolves the icon, name and check-indicator views of one more-payment sub-option item. bind
 * builds the binding after inflation, the constructor looks up the three ids once, and no
 * selection or data state is kept here.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_payment_more_sub_option_item.
 */
public final class CompOrderPreviewPaymentMoreSubOptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    /**
     * An ImageView rather than a CheckBox, so it carries no checked state, and the binding tracks
     * none either.
     */
    @NonNull
    public final ImageView ivCheckable;

    private CompOrderPreviewPaymentMoreSubOptionItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.ivCheckable = rootView.findViewById(R.id.iv_checkable);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewPaymentMoreSubOptionItemBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view is this item's LinearLayout root.
        return new CompOrderPreviewPaymentMoreSubOptionItemBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewPaymentMoreSubOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPaymentMoreSubOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so bind receives the item root even when attachToParent is true.
        View root = inflater.inflate(R.layout.comp_order_preview_payment_more_sub_option_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent here; addView places the item last among its children.
            parent.addView(root);
        }
        return bind(root);
    }
}
