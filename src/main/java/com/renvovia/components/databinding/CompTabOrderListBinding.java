/*
 * Binds one tab of the order list, made of a text view and a badge image. The binding holds no
 * data. inflate inflates the layout and passes the root to bind, whose constructor finds both
 * children once. Callers then set the text and the badge.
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
 * Typed references to the views of comp_tab_order_list.
 */
public final class CompTabOrderListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final ImageView ivBadge;

    private CompTabOrderListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvText = rootView.findViewById(R.id.tv_text);
        // Both lookups happen only here, so tvText and ivBadge keep the references for the
        // binding's lifetime.
        this.ivBadge = rootView.findViewById(R.id.iv_badge);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompTabOrderListBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
        return new CompTabOrderListBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompTabOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompTabOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the parent's layout params, and the flag below decides whether
        // to attach, which needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_tab_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
