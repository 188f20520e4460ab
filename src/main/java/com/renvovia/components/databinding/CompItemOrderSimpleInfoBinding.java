/*
 * Binds the comp_item_order_simple_info layout. It holds a LinearLayout root and one
 * KeyValueActionBar found by the id item. The inflate overloads and bind all lead to the private
 * constructor, so the field is resolved once per binding.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.order.details.KeyValueActionBar;

/**
 * Typed references to the views of comp_item_order_simple_info.
 */
public final class CompItemOrderSimpleInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The field is typed as KeyValueActionBar, so the view behind R.id.item must be that class or
     * one of its subclasses.
     */
    @NonNull
    public final KeyValueActionBar item;

    private CompItemOrderSimpleInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.item = rootView.findViewById(R.id.item);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompItemOrderSimpleInfoBinding bind(@NonNull View rootView) {
        // Throws ClassCastException for a root that is not a LinearLayout.
        return new CompItemOrderSimpleInfoBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompItemOrderSimpleInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompItemOrderSimpleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the detached root is added to parent here, so parent cannot
        // be null in that case.
        View root = inflater.inflate(R.layout.comp_item_order_simple_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
