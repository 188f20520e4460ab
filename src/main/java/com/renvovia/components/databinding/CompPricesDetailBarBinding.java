/*
 * Binds a prices detail row and fills both of its views from a PricesDetailBarBean. setData reads
 * the title and price DomBlocks and sets their text. It then applies each block's style only when
 * that block has one. Callers create the binding with inflate or bind, and setData may be called
 * again whenever the bean changes.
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
import com.renvovia.components.bean.cart.PricesDetailBarBean;
import com.renvovia.loki.LokiHelper;
import com.renvovia.loki.lopt.component.DomBlock;

/**
 * Typed references to the views of comp_prices_detail_bar and the bean it shows.
 */
public final class CompPricesDetailBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvPrice;
    /**
     * The last bean given to setData, which is null before the first call.
     */
    @Nullable
    private PricesDetailBarBean mData;

    private CompPricesDetailBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvPrice = rootView.findViewById(R.id.tv_price);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public PricesDetailBarBean getData() {
        return mData;
    }

    /** Shows the label and the amount, each in its own style. */
    public void setData(@Nullable PricesDetailBarBean data) {
        this.mData = data;
        // Both blocks are read up front, so the text step and the style step use the same null
        // checks.
        DomBlock title = data == null ? null : data.getTitle();
        DomBlock price = data == null ? null : data.getPrice();
        // Text is set before any style, and a missing block gives null text and an empty view.
        tvTitle.setText(title == null ? null : title.getData());
        tvPrice.setText(price == null ? null : price.getData());
        // A block without a style leaves the view's earlier style in place. So a row whose title
        // had a style, then gets a title without one, keeps the previous style.
        if (title != null && title.getStyle() != null) {
            LokiHelper.INSTANCE.applyStyle(tvTitle, title.getStyle());
        }
        // The price follows the same rule as the title, so its style changes only when the block
        // carries one.
        if (price != null && price.getStyle() != null) {
            LokiHelper.INSTANCE.applyStyle(tvPrice, price.getStyle());
        }
    }

    @NonNull
    public static CompPricesDetailBarBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException when the root is not a LinearLayout.
        return new CompPricesDetailBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPricesDetailBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPricesDetailBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and a true flag needs a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.comp_prices_detail_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
