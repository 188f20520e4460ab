/*
 * Binds filter_item_color_image, a layout with no child lookups. bind casts the given view to
 * RenvoviaCircleImageView and stores it in both fields. inflate creates that view from the layout
 * and then binds it.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.business.widget.RenvoviaCircleImageView;

import androidx.viewbinding.ViewBinding;

/**
 * The layout's only view is its root, so rootView and ivColorImage are the same
 * RenvoviaCircleImageView.
 */
public final class FilterItemColorImageBinding implements ViewBinding {
    public final RenvoviaCircleImageView ivColorImage;
    private final RenvoviaCircleImageView rootView;

    private FilterItemColorImageBinding(RenvoviaCircleImageView renvoviaCircleImageView, RenvoviaCircleImageView renvoviaCircleImageView2) {
        this.rootView=renvoviaCircleImageView;
        this.ivColorImage=renvoviaCircleImageView2;
    }

    @Override // binding.ViewBindingHolder
    public RenvoviaCircleImageView getRoot() {
        return this.rootView;
    }

    public static FilterItemColorImageBinding bind(View view) {
        // Null is checked explicitly and reported with the message rootView, before any cast. A
        // non-null view of another class fails the cast below with ClassCastException.
        if(view!=null) {
            RenvoviaCircleImageView renvoviaCircleImageView=(RenvoviaCircleImageView) view;
            // One instance fills both constructor parameters. Changes made through ivColorImage
            // are changes to the root.
            return new FilterItemColorImageBinding(renvoviaCircleImageView, renvoviaCircleImageView);
        }
        throw new NullPointerException("rootView");
    }

    public static FilterItemColorImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static FilterItemColorImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the circle image view itself rather than
        // viewGroup. When attachToParent is true it is added below, and viewGroup must then be
        // non-null.
        View inflate=layoutInflater.inflate(R.layout.filter_item_color_image, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
