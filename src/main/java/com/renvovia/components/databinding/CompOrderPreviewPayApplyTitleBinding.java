/*
 * Resolves the pay-apply title block's title, icon, description, value and description-container
 * views. bind casts the root, and the private constructor looks up each id once, after which the
 * references never change.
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
 * Typed references to the views of comp_order_preview_pay_apply_title.
 */
public final class CompOrderPreviewPayApplyTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvValue;
    /**
     * Typed as LinearLayout, so the layout must use that class, or a subclass, for
     * ll_description_container.
     */
    @NonNull
    public final LinearLayout llDescriptionContainer;

    private CompOrderPreviewPayApplyTitleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // tv_title also appears in the OTP layout, but each lookup is scoped to this root, so
        // matches from other bindings cannot leak in.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvDesc = rootView.findViewById(R.id.tv_desc);
        this.tvValue = rootView.findViewById(R.id.tv_value);
        this.llDescriptionContainer = rootView.findViewById(R.id.ll_description_container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewPayApplyTitleBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewPayApplyTitleBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewPayApplyTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, returning a detached view with no
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPayApplyTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_preview_pay_apply_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
