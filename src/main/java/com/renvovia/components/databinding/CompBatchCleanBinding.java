/*
 * Gives typed access to the check icon, the check label and the button container of the
 * comp_batch_clean layout. inflate builds the view tree and hands its root to bind, which casts it
 * and resolves the three children by id; bind alone serves a root inflated elsewhere.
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
 * Typed references to the views of comp_batch_clean.
 */
public final class CompBatchCleanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIconCheck;
    @NonNull
    public final TextView tvLabelCheck;
    @NonNull
    public final LinearLayout llBtn;

    private CompBatchCleanBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIconCheck = rootView.findViewById(R.id.iv_icon_check);
        this.tvLabelCheck = rootView.findViewById(R.id.tv_label_check);
        this.llBtn = rootView.findViewById(R.id.ll_btn);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompBatchCleanBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new CompBatchCleanBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompBatchCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompBatchCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is then called on
        // it; the one-argument inflate always passes a null parent with false.
        View root = inflater.inflate(R.layout.comp_batch_clean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
