/*
 * Binds the simple info card, whose only looked-up child is a RecyclerView. inflate inflates the
 * layout and passes the root to bind, which builds the binding. Nothing here sets up the
 * RecyclerView, so the caller must give it an adapter and a layout manager.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_simple_info_card.
 */
public final class CompOrderSimpleInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvKv;

    private CompOrderSimpleInfoCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Only this child is looked up, so any other view in the layout is reachable only through
        // getRoot().
        this.rvKv = rootView.findViewById(R.id.rv_kv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderSimpleInfoCardBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException for a root that is not a LinearLayout.
        return new CompOrderSimpleInfoCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderSimpleInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderSimpleInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the flag below, so parent is used here only for layout params.
        View root = inflater.inflate(R.layout.comp_order_simple_info_card, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
