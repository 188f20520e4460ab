/*
 * Binds view_tip_content_item, whose root is itself a TextView with no children to look up, so the
 * binding holds only that root.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

public final class ViewTipContentItemBinding implements ViewBinding {
    private final TextView rootView;

    private ViewTipContentItemBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * The only check is for null; a non-null view that is not a TextView fails at the cast
     * instead.
     */
    public static ViewTipContentItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewTipContentItemBinding((TextView) view);
    }

    public static ViewTipContentItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached so that bind gets the TextView itself. addView then needs a non-null
     * viewGroup.
     */
    public static ViewTipContentItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_tip_content_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public TextView getRoot() {
        return this.rootView;
    }
}
