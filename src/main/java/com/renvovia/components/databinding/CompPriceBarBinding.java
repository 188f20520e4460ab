/*
 * Binds the price bar and writes its label from a PriceBarDataBean. tvPrice and tvPriceTag are
 * public, and the binding never touches them. Only tvLabel is filled, from the bean's title block,
 * in setData. A LokiContext can be stored alongside through plain accessors. Callers create the
 * binding with inflate or bind and then call setData.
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
import com.renvovia.components.bean.details.PriceBarDataBean;
import com.renvovia.loki.LokiContext;

/**
 * Typed references to the views of comp_price_bar and the bean it shows.
 */
public final class CompPriceBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceTag;
    /**
     * The last bean from setData, which is null before any call.
     */
    @Nullable
    private PriceBarDataBean mData;
    /**
     * Only stored and returned, because setData does not use it.
     */
    @Nullable
    private LokiContext mLokiContext;

    private CompPriceBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvLabel = rootView.findViewById(R.id.tv_label);
        this.tvPrice = rootView.findViewById(R.id.tv_price);
        this.tvPriceTag = rootView.findViewById(R.id.tv_price_tag);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public PriceBarDataBean getData() {
        return mData;
    }

    /** Shows the label; the bar sets the amounts itself. */
    public void setData(@Nullable PriceBarDataBean data) {
        this.mData = data;
        // A null bean or a null title gives null text, which empties tvLabel. For example,
        // setData(null) clears a label shown earlier.
        tvLabel.setText(data == null || data.getTitle() == null ? null : data.getTitle().getData());
    }

    @Nullable
    public LokiContext getLokiContext() {
        return mLokiContext;
    }

    public void setLokiContext(@Nullable LokiContext lokiContext) {
        this.mLokiContext = lokiContext;
    }

    @NonNull
    public static CompPriceBarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CompPriceBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the parent's layout params, and attaching happens only for a
        // true flag, which needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_price_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
