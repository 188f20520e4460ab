/*
 * Binds the comp_goods_buttoms layout, a ConstraintLayout root with a dividing View and two
 * TextViews. The inflate overloads inflate it unattached, add it to a parent when asked, and pass
 * the root to bind. bind requires all three children before constructing the binding.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompGoodsButtomsBinding implements ViewBinding {
    @NonNull
    public final View splitLine;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvReviews;

    /**
     * Exposed only through getRoot; bind fills it by casting the layout root to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private CompGoodsButtomsBinding(@NonNull ConstraintLayout rootView, @NonNull View splitLine, @NonNull TextView tvCancel, @NonNull TextView tvReviews) {
        this.rootView = rootView;
        this.splitLine = splitLine;
        this.tvCancel = tvCancel;
        this.tvReviews = tvReviews;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run split_line, tv_cancel, tv_reviews and stop at the first null, with that id left
     * in i. If split_line and tv_cancel resolve but tv_reviews does not, the message names
     * tv_reviews. split_line is typed as View, so any view class satisfies it, while the two text
     * children must be TextViews.
     */
    @NonNull
    public static CompGoodsButtomsBinding bind(@NonNull View rootView) {
        int i = R.id.split_line;
        View splitLine = ViewUtils.findChildViewById(i, rootView);
        if (splitLine != null) {
            i = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewUtils.findChildViewById(i, rootView);
            if (tvCancel != null) {
                i = R.id.tv_reviews;
                TextView tvReviews = (TextView) ViewUtils.findChildViewById(i, rootView);
                if (tvReviews != null) {
                    return new CompGoodsButtomsBinding((ConstraintLayout) rootView, splitLine, tvCancel, tvReviews);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompGoodsButtomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompGoodsButtomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, root points at the layout's own ConstraintLayout. addView
        // attaches it only on request, so attachToParent true requires a parent.
        View root = inflater.inflate(R.layout.comp_goods_buttoms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
