/*
 * Binds filter_item_text_grid, a layout made of one TextView. bind uses that view for both
 * rootView and tvGrid, and inflate builds it from the layout and binds it.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class FilterItemTextGridBinding implements ViewBinding {
    private final TextView rootView;
    /**
     * Holds the root TextView itself; there is no child lookup.
     */
    public final TextView tvGrid;

    private FilterItemTextGridBinding(TextView textView, TextView textView2) {
        this.rootView=textView;
        this.tvGrid=textView2;
    }

    @Override // binding.ViewBindingHolder
    public TextView getRoot() {
        return this.rootView;
    }

    public static FilterItemTextGridBinding bind(View view) {
        // The explicit null check throws NullPointerException("rootView"). A non-null view that is
        // not a TextView throws ClassCastException at the cast.
        if(view!=null) {
            TextView textView=(TextView) view;
            return new FilterItemTextGridBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    public static FilterItemTextGridBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static FilterItemTextGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches, so the result is always the TextView. Attaching happens
        // below when attachToParent is true, which requires a non-null viewGroup.
        View inflate=layoutInflater.inflate(R.layout.filter_item_text_grid, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
