/*
 * Binds the comp_order_list_empty layout: a text view and an icon under a LinearLayout root. The
 * factory methods inflate the layout or take an existing root, and all of them delegate the
 * lookups to the private constructor through bind.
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
 * Typed references to the views of comp_order_list_empty.
 */
public final class CompOrderListEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final ImageView ivIcon;

    private CompOrderListEmptyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup is typed as TextView, so the view behind R.id.tv_text must be a TextView or
        // one of its subclasses.
        this.tvText = rootView.findViewById(R.id.tv_text);
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderListEmptyBinding bind(@NonNull View rootView) {
        // bind does no checking beyond the cast, which throws ClassCastException for a root that
        // is not a LinearLayout.
        return new CompOrderListEmptyBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, a null parent makes the addView call throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.comp_order_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
