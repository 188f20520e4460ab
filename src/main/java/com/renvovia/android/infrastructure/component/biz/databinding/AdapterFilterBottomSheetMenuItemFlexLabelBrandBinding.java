/*
 * View binding for a flex-label filter menu item whose layout is a single UucCheckedTextView. That
 * view serves as both the root and the label, so bind just checks for null and casts.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.widget.UucCheckedTextView;

import androidx.viewbinding.ViewBinding;

public final class AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding implements ViewBinding {

    public final UucCheckedTextView tvLabel;

    private final UucCheckedTextView rootView;

    /**
     * Both parameters receive the same object from bind, so tvLabel and rootView refer to one
     * view.
     */
    private AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding(UucCheckedTextView uucCheckedTextView, UucCheckedTextView uucCheckedTextView2) {
        this.rootView = uucCheckedTextView;
        this.tvLabel = uucCheckedTextView2;
    }

    /**
     * Throws NullPointerException for a null view. Any view that is not a UucCheckedTextView fails
     * the cast with ClassCastException.
     */
    public static AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        UucCheckedTextView uucCheckedTextView = (UucCheckedTextView) view;
        return new AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding(uucCheckedTextView, uucCheckedTextView);
    }

    public static AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates without attaching. The manual addView when z is true keeps the item
        // view, not the parent, as the object handed to bind.
        View inflate = layoutInflater.inflate(R.layout.adapter_filter_bottom_sheet_menu_item_flex_label_brand, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // r4.a_2
    public UucCheckedTextView getRoot() {
        return this.rootView;
    }
}
