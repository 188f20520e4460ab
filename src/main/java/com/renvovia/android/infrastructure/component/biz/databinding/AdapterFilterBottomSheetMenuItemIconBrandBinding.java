/*
 * View binding for an icon filter menu item whose layout is a single ImageView. That view is
 * exposed both as the root and as civLabel.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class AdapterFilterBottomSheetMenuItemIconBrandBinding implements ViewBinding {

    public final ImageView civLabel;

    private final ImageView rootView;

    /**
     * bind passes the same ImageView twice, so civLabel and rootView are one object.
     */
    private AdapterFilterBottomSheetMenuItemIconBrandBinding(ImageView imageView, ImageView imageView2) {
        this.rootView = imageView;
        this.civLabel = imageView2;
    }

    /**
     * A null view throws NullPointerException. A view of any type other than ImageView fails the
     * cast.
     */
    public static AdapterFilterBottomSheetMenuItemIconBrandBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ImageView imageView = (ImageView) view;
        return new AdapterFilterBottomSheetMenuItemIconBrandBinding(imageView, imageView);
    }

    public static AdapterFilterBottomSheetMenuItemIconBrandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterFilterBottomSheetMenuItemIconBrandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached, then attaches to viewGroup only when z is true. Passing a null parent
        // with z true throws.
        View inflate = layoutInflater.inflate(R.layout.adapter_filter_bottom_sheet_menu_item_icon_brand, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // r4.a_2
    public ImageView getRoot() {
        return this.rootView;
    }
}
