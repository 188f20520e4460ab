/*
 * Resolves the check indicator, pay_content row, icon and name of one payment sub-option item, and
 * holds the item's bean beside them. Both inflate and bind end in the private constructor, which
 * looks up the four ids once. The bean is only stored and returned, never pushed to the views.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean;

/**
 * Typed references to the views of comp_order_preview_payment_sub_option_item and the bean it shows.
 */
public final class CompOrderPreviewPaymentSubOptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivCheckable;
    /**
     * Typed as LinearLayout here, while the payment option binding types the same pay_content id
     * as View; each binding only sees its own layout.
     */
    @NonNull
    public final LinearLayout payContent;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @Nullable
    private OrderPreviewPaymentSubOptionItemBean mData;

    private CompOrderPreviewPaymentSubOptionItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivCheckable = rootView.findViewById(R.id.iv_checkable);
        this.payContent = rootView.findViewById(R.id.pay_content);
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvName = rootView.findViewById(R.id.tv_name);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewPaymentSubOptionItemBean getData() {
        return mData;
    }

    /**
     * Replaces the held bean, null allowed; later getData calls return this exact reference.
     */
    public void setData(@Nullable OrderPreviewPaymentSubOptionItemBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionItemBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new CompOrderPreviewPaymentSubOptionItemBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPaymentSubOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_preview_payment_sub_option_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; the item is added last among the parent's children.
            parent.addView(root);
        }
        return bind(root);
    }
}
