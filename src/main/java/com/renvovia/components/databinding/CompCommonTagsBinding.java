/*
 * Binds the comp_common_tags layout, a ConstraintLayout root containing a FlexboxLayout from the
 * Google flexbox library. The inflate overloads create the tree and optionally attach it, and bind
 * resolves the FlexboxLayout. Callers reach it through a single public field and the root through
 * getRoot.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCommonTagsBinding implements ViewBinding {
    @NonNull
    public final FlexboxLayout flexboxCommonTags;
    @NonNull
    private final ConstraintLayout rootView;

    private CompCommonTagsBinding(@NonNull ConstraintLayout rootView, @NonNull FlexboxLayout flexboxCommonTags) {
        this.rootView = rootView;
        this.flexboxCommonTags = flexboxCommonTags;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only flexbox_common_tags is required. If the lookup returns null, its id is turned into a
     * resource name for the exception message. Otherwise the root is cast to ConstraintLayout and
     * paired with the flexbox.
     */
    @NonNull
    public static CompCommonTagsBinding bind(@NonNull View rootView) {
        int i = R.id.flexbox_common_tags;
        FlexboxLayout flexboxCommonTags = (FlexboxLayout) ViewUtils.findChildViewById(i, rootView);
        if (flexboxCommonTags != null) {
            return new CompCommonTagsBinding((ConstraintLayout) rootView, flexboxCommonTags);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompCommonTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so bind receives the inflated root itself. An attaching
        // inflate would return the parent instead, and the cast in bind would apply to the wrong
        // view.
        View root = inflater.inflate(R.layout.comp_common_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
