/*
 * Binds the floating price view, made of a RecyclerView of prices, a close image and a mask view.
 * It stores a PricesFloatViewBean and a LokiContext through plain setters that do not touch the
 * views. So the list's adapter and the close and mask clicks are left to callers. inflate produces
 * the root, and bind wraps it.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.cart.PricesFloatViewBean;
import com.renvovia.loki.LokiContext;

/**
 * Typed references to the views of comp_prices_float_view and the bean it shows.
 */
public final class CompPricesFloatViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvPrices;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final View viewMask;
    /**
     * Only setData writes it, and getData returns it unchanged.
     */
    @Nullable
    private PricesFloatViewBean mData;
    /**
     * Only held for callers, because no view here reads it.
     */
    @Nullable
    private LokiContext mLokiContext;

    /**
     * The three lookups run once, and the RecyclerView is left unconfigured.
     */
    private CompPricesFloatViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvPrices = rootView.findViewById(R.id.rv_prices);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.viewMask = rootView.findViewById(R.id.view_mask);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public PricesFloatViewBean getData() {
        return mData;
    }

    public void setData(@Nullable PricesFloatViewBean data) {
        // The bean is stored, not shown, so rvPrices keeps its current contents.
        this.mData = data;
    }

    @Nullable
    public LokiContext getLokiContext() {
        return mLokiContext;
    }

    public void setLokiContext(@Nullable LokiContext lokiContext) {
        this.mLokiContext = lokiContext;
    }

    @NonNull
    public static CompPricesFloatViewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new CompPricesFloatViewBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPricesFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPricesFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view by hand keeps the parent's layout params, and a
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_prices_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
