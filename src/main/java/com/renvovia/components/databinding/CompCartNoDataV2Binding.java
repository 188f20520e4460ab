/*
 * Typed access to the top image, content text and action button of the comp_cart_no_data_v2
 * layout, resolved once in the constructor. inflate creates the tree and forwards its root to
 * bind; the two-argument inflate is a shortcut that always attaches to the given parent.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_cart_no_data_v2.
 */
public final class CompCartNoDataV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView topImg;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView actionBtn;

    /**
     * The fields are final and set only here, so one binding always refers to the views of one
     * root.
     */
    private CompCartNoDataV2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.topImg = rootView.findViewById(R.id.top_img);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.actionBtn = rootView.findViewById(R.id.action_btn);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCartNoDataV2Binding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new CompCartNoDataV2Binding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCartNoDataV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCartNoDataV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs; parent, if any, still supplies the layout params before the optional
        // addView.
        View root = inflater.inflate(R.layout.comp_cart_no_data_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Inflates the layout into [parent] and adds it there. */
    @NonNull
    public static CompCartNoDataV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }
}
