/*
 * Resolves the express info card's delivery-time TextView and keeps the card's bean. Construction
 * goes through bind, which both inflate overloads call after building the view tree.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewExpressInfoCardBean;

/**
 * Typed references to the views of comp_order_preview_express_info_card and the bean it shows.
 */
public final class CompOrderPreviewExpressInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDeliveryTime;
    @Nullable
    private OrderPreviewExpressInfoCardBean mData;

    private CompOrderPreviewExpressInfoCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Looked up once from the root's whole subtree; its text is never set in this class.
        this.tvDeliveryTime = rootView.findViewById(R.id.tv_delivery_time);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewExpressInfoCardBean getData() {
        return mData;
    }

    /**
     * Stores the bean as given, null included; getData returns the same reference, and no view is
     * refreshed.
     */
    public void setData(@Nullable OrderPreviewExpressInfoCardBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompOrderPreviewExpressInfoCardBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewExpressInfoCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewExpressInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewExpressInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached so that bind receives the card root; attaching,
        // when asked, happens on the next line.
        View root = inflater.inflate(R.layout.comp_order_preview_express_info_card, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
