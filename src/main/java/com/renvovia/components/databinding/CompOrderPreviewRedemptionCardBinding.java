/*
 * Resolves the redemption card's goods RecyclerView and help ImageView, and holds two pieces of
 * caller state: the card's bean and a LokiContext. Both are plain fields set and read through
 * their accessors. The constructor only looks up the two view ids, and nothing here copies the
 * stored values into the views.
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
import com.renvovia.components.bean.preview.OrderPreviewRedemptionCardBean;
import com.renvovia.loki.LokiContext;

/**
 * Typed references to the views of comp_order_preview_redemption_card and the bean it shows.
 */
public final class CompOrderPreviewRedemptionCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvGoodsList;
    @NonNull
    public final ImageView ibHelp;
    @Nullable
    private OrderPreviewRedemptionCardBean mData;
    /**
     * Independent of mData; either can be set, replaced or cleared without affecting the other.
     */
    @Nullable
    private LokiContext mLokiContext;

    private CompOrderPreviewRedemptionCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The goods list card uses the same rv_goods_list id; scoping the lookup to this root
        // keeps the two RecyclerViews apart.
        this.rvGoodsList = rootView.findViewById(R.id.rv_goods_list);
        this.ibHelp = rootView.findViewById(R.id.ib_help);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewRedemptionCardBean getData() {
        return mData;
    }

    public void setData(@Nullable OrderPreviewRedemptionCardBean data) {
        this.mData = data;
    }

    @Nullable
    public LokiContext getLokiContext() {
        return mLokiContext;
    }

    /**
     * Stores the reference only; passing null clears it, and getLokiContext returns whatever was
     * last set.
     */
    public void setLokiContext(@Nullable LokiContext lokiContext) {
        this.mLokiContext = lokiContext;
    }

    @NonNull
    public static CompOrderPreviewRedemptionCardBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewRedemptionCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewRedemptionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewRedemptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the card root, not the parent, goes to bind.
        View root = inflater.inflate(R.layout.comp_order_preview_redemption_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
