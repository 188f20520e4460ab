/*
 * Binds the comp_order_list_footer layout. It keeps a LinearLayout root and a single ImageView
 * found by iv_thm_logo, looked up once when the binding is built through bind or either inflate
 * overload.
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
 * Typed references to the views of comp_order_list_footer.
 */
public final class CompOrderListFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivThmLogo;

    private CompOrderListFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The ImageView is found anywhere in the root's subtree, not only among its direct
        // children.
        this.ivThmLogo = rootView.findViewById(R.id.iv_thm_logo);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderListFooterBinding bind(@NonNull View rootView) {
        // Fails with ClassCastException when the root is not a LinearLayout.
        return new CompOrderListFooterBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without being attached, then added to parent only if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.comp_order_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
