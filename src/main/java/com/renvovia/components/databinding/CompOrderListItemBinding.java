/*
 * Wraps the comp_order_list_item layout in a typed binding whose root is a FrameLayout. Both
 * inflate overloads end in bind, which only checks for null and casts.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;

public final class CompOrderListItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout itemContent;

    private CompOrderListItemBinding(FrameLayout rootView,
                                     FrameLayout itemContent) {
        this.rootView = rootView;
        this.itemContent = itemContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from it
        // without adding the view, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.comp_order_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No id lookup is done here: itemContent is the root itself, so rootView and itemContent
        // hold the same FrameLayout.
        FrameLayout itemContent = (FrameLayout) rootView;

        return new CompOrderListItemBinding(itemContent, itemContent);
    }
}
