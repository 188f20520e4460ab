/*
 * Resolves the goods list card's RecyclerView and its parent_contain view, and holds a slot for
 * the card's bean. Both inflate and bind end in the private constructor, which looks up each child
 * id once.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewGoodsListCardBean;

/**
 * Typed references to the views of comp_order_preview_goods_list_card and the bean it shows.
 */
public final class CompOrderPreviewGoodsListCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvGoodsList;
    /**
     * Typed only as View, so callers must cast it to use anything more specific.
     */
    @NonNull
    public final View parentContain;
    @Nullable
    private OrderPreviewGoodsListCardBean mData;

    private CompOrderPreviewGoodsListCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // No adapter or layout manager is set here, so the RecyclerView lays out nothing until the
        // caller supplies both.
        this.rvGoodsList = rootView.findViewById(R.id.rv_goods_list);
        this.parentContain = rootView.findViewById(R.id.parent_contain);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewGoodsListCardBean getData() {
        return mData;
    }

    /**
     * Replaces any previous bean; the views are not touched.
     */
    public void setData(@Nullable OrderPreviewGoodsListCardBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompOrderPreviewGoodsListCardBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewGoodsListCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewGoodsListCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewGoodsListCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards keeps the returned view equal to the card root,
        // whatever attachToParent is.
        View root = inflater.inflate(R.layout.comp_order_preview_goods_list_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
