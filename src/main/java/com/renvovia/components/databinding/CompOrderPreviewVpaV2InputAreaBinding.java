/*
 * Binds the second VPA input area layout, which exposes only a VpaInputLayout. Callers reach it
 * through inflate, which inflates the layout and then calls bind, or through bind on a root they
 * already hold. Both paths go through the private constructor, which looks up tilVpa once.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.view.VpaInputLayout;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_vpa_v2_input_area.
 */
public final class CompOrderPreviewVpaV2InputAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final VpaInputLayout tilVpa;

    private CompOrderPreviewVpaV2InputAreaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // No other child is looked up, so callers can reach only the root and tilVpa through this
        // binding.
        this.tilVpa = rootView.findViewById(R.id.til_vpa);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewVpaV2InputAreaBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
        return new CompOrderPreviewVpaV2InputAreaBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewVpaV2InputAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewVpaV2InputAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view by hand keeps the parent's layout params
        // and still lets the caller choose whether to attach.
        View root = inflater.inflate(R.layout.comp_order_preview_vpa_v2_input_area, parent, false);
        // parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
