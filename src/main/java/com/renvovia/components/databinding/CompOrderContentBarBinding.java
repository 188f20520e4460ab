/*
 * Binds the comp_order_content_bar layout: one text view and one icon under a LinearLayout root.
 * The private constructor looks both up once, and every factory method returns a binding built
 * through bind.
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
 * Typed references to the views of comp_order_content_bar.
 */
public final class CompOrderContentBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final ImageView ivIcon;

    /**
     * The two lookups do not depend on each other's order; both search all descendants of the
     * root.
     */
    private CompOrderContentBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderContentBarBinding bind(@NonNull View rootView) {
        // The cast makes bind fail with ClassCastException for any root that is not a
        // LinearLayout.
        return new CompOrderContentBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderContentBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderContentBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding manually below means the root is added to parent at most
        // once.
        View root = inflater.inflate(R.layout.comp_order_content_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
