/*
 * Binds the comp_order_list_item_space layout, which exposes no child views, only its LinearLayout
 * root. bind just checks for null and casts.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;

public final class CompOrderListItemSpaceBinding implements ViewBinding {
    private final LinearLayout rootView;

    private CompOrderListItemSpaceBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemSpaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static CompOrderListItemSpaceBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No id lookups happen here, so the only failures are a NullPointerException for a null view
     * and a ClassCastException when the view is not a LinearLayout.
     */
    public static CompOrderListItemSpaceBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CompOrderListItemSpaceBinding((LinearLayout) rootView);
    }
}
