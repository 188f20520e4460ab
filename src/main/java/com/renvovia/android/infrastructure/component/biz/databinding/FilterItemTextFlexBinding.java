/*
 * Binds filter_item_text_flex, whose root is a single TextView. bind casts the view and stores it
 * as both rootView and tvFlex, and inflate creates that TextView before binding it.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class FilterItemTextFlexBinding implements ViewBinding {
    /**
     * Same object as tvFlex, because bind passes one TextView for both.
     */
    private final TextView rootView;
    public final TextView tvFlex;

    private FilterItemTextFlexBinding(TextView textView, TextView textView2) {
        this.rootView=textView;
        this.tvFlex=textView2;
    }

    @Override // binding.ViewBindingHolder
    public TextView getRoot() {
        return this.rootView;
    }

    public static FilterItemTextFlexBinding bind(View view) {
        // Null is rejected with the message rootView before the cast. A root that is not a
        // TextView fails the cast instead.
        if(view!=null) {
            TextView textView=(TextView) view;
            return new FilterItemTextFlexBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    public static FilterItemTextFlexBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static FilterItemTextFlexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so bind gets the TextView, not the parent. addView attaches it
        // only when attachToParent is true, and viewGroup must then be non-null.
        View inflate=layoutInflater.inflate(R.layout.filter_item_text_flex, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
