/*
 * Binds loki_item_order_preview_redemption: a ThmGoodsImgCard for the goods, a specifications text
 * and a checkable image, all inside a LinearLayout root. The constructor finds the three children
 * by id. The binding also stores a SkuBean, and setData and getData only keep and return it
 * without writing any view, so showing the SKU on the views happens outside this class. inflate
 * and bind both end in the private constructor.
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
import com.renvovia.components.bean.preview.OrderPreviewRedemptionCardBean.SkuBean;
import com.renvovia.theme.view.ThmGoodsImgCard;

/**
 * Typed references to the views of loki_item_order_preview_redemption and the bean it shows.
 */
public final class LokiItemOrderPreviewRedemptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as ThmGoodsImgCard, so the lookup assumes the view with this id in the layout is of
     * that type.
     */
    @NonNull
    public final ThmGoodsImgCard tgicGoods;
    @NonNull
    public final TextView tvSpecifications;
    @NonNull
    public final ImageView ivCheckable;
    /**
     * Null until setData; setting a new bean replaces the old one and leaves the views as they
     * were.
     */
    @Nullable
    private SkuBean mData;

    private LokiItemOrderPreviewRedemptionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tgicGoods = rootView.findViewById(R.id.tgic_goods);
        this.tvSpecifications = rootView.findViewById(R.id.tv_specifications);
        // ivCheckable is only found here; nothing in this class changes its image or state.
        this.ivCheckable = rootView.findViewById(R.id.iv_checkable);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public SkuBean getData() {
        return mData;
    }

    public void setData(@Nullable SkuBean data) {
        this.mData = data;
    }

    @NonNull
    public static LokiItemOrderPreviewRedemptionBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new LokiItemOrderPreviewRedemptionBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemOrderPreviewRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemOrderPreviewRedemptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout's own root. The manual addView afterwards
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.loki_item_order_preview_redemption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
