/*
 * Resolves the more-UPI area's RecyclerView, its pay and sort TextViews, and four views under
 * cart_goods ids, each once in the constructor. The class sets no listeners or text, so all
 * behaviour is attached by code holding the binding.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_more_upi_area.
 */
public final class CompOrderPreviewMoreUpiAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView btnPay;
    @NonNull
    public final TextView albumSortTv;
    /**
     * This field and the three after it are typed as plain View, so any widget-specific call needs
     * a cast by the caller.
     */
    @NonNull
    public final View cartGoodsNumText;
    @NonNull
    public final View cartGoodsItemLlNum;
    @NonNull
    public final View cartGoodsItemNumMinus;
    @NonNull
    public final View cartGoodsItemNumPlus;

    private CompOrderPreviewMoreUpiAreaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole subtree and keeps the first view it finds with that id.
        // The ids must therefore be unique within the layout for these fields to be unambiguous.
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.btnPay = rootView.findViewById(R.id.btn_pay);
        this.albumSortTv = rootView.findViewById(R.id.album_sort_tv);
        this.cartGoodsNumText = rootView.findViewById(R.id.cart_goods_num_text);
        this.cartGoodsItemLlNum = rootView.findViewById(R.id.cart_goods_item_ll_num);
        this.cartGoodsItemNumMinus = rootView.findViewById(R.id.cart_goods_item_num_minus);
        this.cartGoodsItemNumPlus = rootView.findViewById(R.id.cart_goods_item_num_plus);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewMoreUpiAreaBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewMoreUpiAreaBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewMoreUpiAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewMoreUpiAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind always gets this area's root; the parent, when present, only
        // supplies LayoutParams here.
        View root = inflater.inflate(R.layout.comp_order_preview_more_upi_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
