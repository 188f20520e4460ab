/*
 * Binds loki_item_order_preview_goods_list_more, a LinearLayout root with one tvViewMore text. The
 * constructor resolves that text once by id. inflate creates the layout and passes it to bind,
 * which also serves roots that were inflated elsewhere; both go through the private constructor.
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

/**
 * Typed references to the views of loki_item_order_preview_goods_list_more.
 */
public final class LokiItemOrderPreviewGoodsListMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvViewMore;

    private LokiItemOrderPreviewGoodsListMoreBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // A single lookup, kept in a field so that repeated updates need no tree search.
        this.tvViewMore = rootView.findViewById(R.id.tv_view_more);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListMoreBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new LokiItemOrderPreviewGoodsListMoreBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached and parentless, so the root's layout_ attributes take effect only once a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemOrderPreviewGoodsListMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's root for bind. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.loki_item_order_preview_goods_list_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
