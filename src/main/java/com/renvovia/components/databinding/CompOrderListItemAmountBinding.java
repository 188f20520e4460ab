/*
 * Binds the comp_order_list_item_amount layout: three text views (amount, amount_title and
 * goods_num) under a LinearLayout root. Each is resolved once in the private constructor, which
 * every factory method reaches through bind, so the fields are ready as soon as a binding is
 * returned.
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

/**
 * Typed references to the views of comp_order_list_item_amount.
 */
public final class CompOrderListItemAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * amount and amountTitle are separate views; each needs its own text set.
     */
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView amountTitle;
    @NonNull
    public final TextView goodsNum;

    /**
     * All three lookups run against the same root and are independent of one another.
     */
    private CompOrderListItemAmountBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.amount = rootView.findViewById(R.id.amount);
        this.amountTitle = rootView.findViewById(R.id.amount_title);
        this.goodsNum = rootView.findViewById(R.id.goods_num);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderListItemAmountBinding bind(@NonNull View rootView) {
        // The cast requires the root to be a LinearLayout, or bind throws ClassCastException.
        return new CompOrderListItemAmountBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderListItemAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderListItemAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params whether or not attachToParent is set; it is required only
        // when attaching.
        View root = inflater.inflate(R.layout.comp_order_list_item_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
