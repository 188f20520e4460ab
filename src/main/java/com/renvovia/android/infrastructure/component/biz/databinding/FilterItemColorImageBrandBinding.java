/*
 * Binds filter_item_color_image_brand, whose whole layout is one ImageView, so civLabel and
 * getRoot() return the same view. inflate creates that ImageView and bind wraps it without any id
 * lookup.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class FilterItemColorImageBrandBinding implements ViewBinding {
    public final ImageView civLabel;
    private final ImageView rootView;

    private FilterItemColorImageBrandBinding(ImageView imageView, ImageView imageView2) {
        this.rootView=imageView;
        this.civLabel=imageView2;
    }

    @Override // binding.ViewBindingHolder
    public ImageView getRoot() {
        return this.rootView;
    }

    public static FilterItemColorImageBrandBinding bind(View view) {
        // A null view is rejected with NullPointerException("rootView") before the cast. Any View
        // that is not an ImageView throws ClassCastException instead.
        if(view!=null) {
            ImageView imageView=(ImageView) view;
            return new FilterItemColorImageBrandBinding(imageView, imageView);
        }
        throw new NullPointerException("rootView");
    }

    public static FilterItemColorImageBrandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static FilterItemColorImageBrandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the ImageView, not viewGroup.
        // Attaching happens in the next step only when attachToParent is true, and viewGroup must
        // then be non-null.
        View inflate=layoutInflater.inflate(R.layout.filter_item_color_image_brand, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
