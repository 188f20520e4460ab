/*
 * Typed references to the comp_checkout_bar layout's check icon and check label, a prices block,
 * the amount and discount amount texts, and the checkout button, which is a TextView rather than a
 * Button widget. All six are resolved by id once when bind wraps the LinearLayout root; inflate
 * creates the tree and then delegates to bind.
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

/**
 * Typed references to the views of comp_checkout_bar.
 */
public final class CompCheckoutBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIconCheck;
    @NonNull
    public final LinearLayout llPricesBlock;
    @NonNull
    public final TextView tvLabelCheck;
    @NonNull
    public final TextView btnCheckout;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvDiscountAmount;

    /**
     * Lookups run against this root only and the fields are final, so a different root needs a
     * fresh binding.
     */
    private CompCheckoutBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIconCheck = rootView.findViewById(R.id.iv_icon_check);
        this.llPricesBlock = rootView.findViewById(R.id.ll_prices_block);
        this.tvLabelCheck = rootView.findViewById(R.id.tv_label_check);
        this.btnCheckout = rootView.findViewById(R.id.btn_checkout);
        this.tvAmount = rootView.findViewById(R.id.tv_amount);
        this.tvDiscountAmount = rootView.findViewById(R.id.tv_discount_amount);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCheckoutBarBinding bind(@NonNull View rootView) {
        return new CompCheckoutBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCheckoutBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attaching; the caller adds getRoot
        // where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCheckoutBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_checkout_bar, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, when parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }
}
