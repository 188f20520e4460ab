/*
 * Resolves the add-address card's separator image once and keeps the card's bean beside it.
 * inflate builds the view tree, bind casts its root, and the private constructor does the lookup.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewAddAddressCardBean;

/**
 * Typed references to the views of comp_order_preview_add_address_card and the bean it shows.
 */
public final class CompOrderPreviewAddAddressCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView separator;
    @Nullable
    private OrderPreviewAddAddressCardBean mData;

    private CompOrderPreviewAddAddressCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup covers every descendant of the root and runs only here, so a separator
        // replaced later is not picked up.
        this.separator = rootView.findViewById(R.id.separator);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewAddAddressCardBean getData() {
        return mData;
    }

    /**
     * Only keeps the reference, which getData returns; no view changes here.
     */
    public void setData(@Nullable OrderPreviewAddAddressCardBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompOrderPreviewAddAddressCardBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewAddAddressCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewAddAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewAddAddressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the card, not the parent. A non-null parent
        // still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.comp_order_preview_add_address_card, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the card is appended after
            // the parent's existing children.
            parent.addView(root);
        }
        return bind(root);
    }
}
