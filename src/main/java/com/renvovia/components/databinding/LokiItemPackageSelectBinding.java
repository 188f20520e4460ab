/*
 * Binds loki_item_package_select, a LinearLayout root with a title, a description and an inner
 * LinearLayout llImg. The private constructor finds the three children by id. inflate builds the
 * layout and hands it to bind, and bind also accepts a root inflated elsewhere.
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
 * Typed references to the views of loki_item_package_select.
 */
public final class LokiItemPackageSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    /**
     * llImg is a LinearLayout, so a caller can add child views into it as well as read it.
     */
    @NonNull
    public final LinearLayout llImg;

    private LokiItemPackageSelectBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvDesc = rootView.findViewById(R.id.tv_desc);
        // Each lookup searches the whole subtree, so llImg is found even when it is nested below
        // another child.
        this.llImg = rootView.findViewById(R.id.ll_img);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LokiItemPackageSelectBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new LokiItemPackageSelectBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemPackageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent, which leaves its root layout_ attributes unapplied until
        // it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemPackageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout's root; an attached inflation would
        // return the parent instead.
        View root = inflater.inflate(R.layout.loki_item_package_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
