/*
 * Binds loki_item_order_preview_goods_list_goods, a LinearLayout with one goods image and one
 * count text. The constructor fetches both children by id, so callers set the picture and the
 * count through the fields. inflate builds the layout and then calls bind; bind alone wraps an
 * existing root, and both end in the constructor.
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
 * Typed references to the views of loki_item_order_preview_goods_list_goods.
 */
public final class LokiItemOrderPreviewGoodsListGoodsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView gicGoods;
    @NonNull
    public final TextView tvCount;

    private LokiItemOrderPreviewGoodsListGoodsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // gicGoods is typed as a plain ImageView, so only ImageView methods are reachable through
        // it.
        this.gicGoods = rootView.findViewById(R.id.gic_goods);
        this.tvCount = rootView.findViewById(R.id.tv_count);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListGoodsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; otherwise ClassCastException is thrown here.
        return new LokiItemOrderPreviewGoodsListGoodsBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until a container
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. Attaching happens afterwards so that bind
        // receives the layout's own root, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.loki_item_order_preview_goods_list_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
