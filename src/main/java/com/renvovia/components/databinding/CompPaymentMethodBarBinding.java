/*
 * Binds the payment method bar, exposing its payment icon and holding a PaymentMethodBarDataBean.
 * inflate leads to bind, which leads to the constructor that looks up the icon once. setData only
 * stores the bean, and getData returns it. The icon is not loaded from the bean here, so callers
 * set the image themselves.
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
import com.renvovia.components.bean.details.PaymentMethodBarDataBean;

/**
 * Typed references to the views of comp_payment_method_bar and the bean it shows.
 */
public final class CompPaymentMethodBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivPaymentIcon;
    /**
     * Stays null until setData is called, and nothing else writes it.
     */
    @Nullable
    private PaymentMethodBarDataBean mData;

    private CompPaymentMethodBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivPaymentIcon = rootView.findViewById(R.id.iv_payment_icon);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public PaymentMethodBarDataBean getData() {
        return mData;
    }

    public void setData(@Nullable PaymentMethodBarDataBean data) {
        // Replacing the bean does not refresh ivPaymentIcon.
        this.mData = data;
    }

    @NonNull
    public static CompPaymentMethodBarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new CompPaymentMethodBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPaymentMethodBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPaymentMethodBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps the parent's layout params,
        // and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_payment_method_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
