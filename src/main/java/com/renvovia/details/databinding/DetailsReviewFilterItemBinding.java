/*
 * Binds a review filter chip made of a LinearLayout root with an image and a label. inflate
 * creates the view from R.layout.details_review_filter_item and bind finds both children by id
 * before building the object. A missing child raises a NullPointerException naming its id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsReviewFilterItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView filterImg;

    @NonNull
    public final TextView filterText;

    private DetailsReviewFilterItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.filterImg = imageView;
        this.filterText = textView;
    }

    @NonNull
    public static DetailsReviewFilterItemBinding bind(@NonNull View view) {
        // The image is looked up first; if it is missing, the label is never searched and id still
        // names filter_img in the exception.
        int id = R.id.filter_img;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
        if (imageView != null) {
            id = R.id.filter_text;
            TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
            if (textView != null) {
                // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
                return new DetailsReviewFilterItemBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsReviewFilterItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailsReviewFilterItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so that a parent only provides layout params. addView then
        // attaches it when asked, which fails if viewGroup is null.
        View viewInflate = layoutInflater.inflate(R.layout.details_review_filter_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
