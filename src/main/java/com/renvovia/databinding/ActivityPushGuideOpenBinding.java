/*
 * View binding for the activity_push_guide_open layout, holding the root ConstraintLayout, a
 * TopCropImageView, two TextViews and a status bar view. bind resolves these children by id and
 * fails fast with a NullPointerException naming the first one absent. Both inflate overloads end
 * in bind.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.R;
import com.renvovia.business.widget.TopCropImageView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityPushGuideOpenBinding implements ViewBinding {
    public final TopCropImageView bgImage;
    public final TextView btnSkip;
    public final TextView btnSure;
    private final ConstraintLayout rootView;
    public final View statusBar;

    private ActivityPushGuideOpenBinding(ConstraintLayout constraintLayout, TopCropImageView topCropImageView, TextView textView, TextView textView2, View view) {
        this.rootView = constraintLayout;
        this.bgImage = topCropImageView;
        this.btnSkip = textView;
        this.btnSure = textView2;
        this.statusBar = view;
    }

    public static ActivityPushGuideOpenBinding bind(View view) {
        // Lookup order is bgImage, btn_skip, btn_sure, status_bar. If btn_sure is absent, i2 still
        // holds its id when control falls through to the throw, and status_bar is never searched.
        int i2 = R.id.bgImage;
        TopCropImageView topCropImageView = (TopCropImageView) ViewUtils.findChildViewById(i2, view);
        if (topCropImageView != null) {
            i2 = R.id.btn_skip;
            TextView textView = (TextView) ViewUtils.findChildViewById(i2, view);
            if (textView != null) {
                i2 = R.id.btn_sure;
                TextView textView2 = (TextView) ViewUtils.findChildViewById(i2, view);
                if (textView2 != null) {
                    i2 = R.id.status_bar;
                    View findChildViewById = ViewUtils.findChildViewById(i2, view);
                    if (findChildViewById != null) {
                        // The view passed in becomes the root and must be a ConstraintLayout, or
                        // the cast throws.
                        return new ActivityPushGuideOpenBinding((ConstraintLayout) view, topCropImageView, textView, textView2, findChildViewById);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    /**
     * Shortcut for a detached view: no parent and no attaching.
     */
    public static ActivityPushGuideOpenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, the new view is added to viewGroup after inflation; with a null viewGroup
     * that call throws.
     */
    public static ActivityPushGuideOpenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_push_guide_open, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
