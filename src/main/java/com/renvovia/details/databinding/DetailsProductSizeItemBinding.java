/*
 * Binds the size-item layout, whose ConstraintLayout root holds a bottom line, an end line and a
 * size label. inflate builds the view from R.layout.details_product_size_item, and bind then
 * resolves the three children by id before constructing the object. A missing child ends in a
 * NullPointerException that names its id, so callers never get a binding with an unset field.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsProductSizeItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View productSizeBottomLine;

    @NonNull
    public final View productSizeEndLine;

    @NonNull
    public final TextView productSizeText;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after all
     * three lookups succeed.
     */
    private DetailsProductSizeItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.productSizeBottomLine = view;
        this.productSizeEndLine = view2;
        this.productSizeText = textView;
    }

    @NonNull
    public static DetailsProductSizeItemBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and id tracks the current one. If bottom and end lines
        // exist but product_size_text does not, the thrown message names product_size_text.
        int id = R.id.product_size_bottom_line;
        View bottomLineView = ViewUtils.findChildViewById(id, view);
        if (bottomLineView != null) {
            id = R.id.product_size_end_line;
            View endLineView = ViewUtils.findChildViewById(id, view);
            if (endLineView != null) {
                id = R.id.product_size_text;
                TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
                if (textView != null) {
                    // The root is cast to ConstraintLayout, so binding any other root type throws
                    // ClassCastException.
                    return new DetailsProductSizeItemBinding((ConstraintLayout) view, bottomLineView, endLineView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsProductSizeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailsProductSizeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached with the parent's layout params, then added only on request.
        // attachToParent true with a null viewGroup fails in addView.
        View viewInflate = layoutInflater.inflate(R.layout.details_product_size_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
