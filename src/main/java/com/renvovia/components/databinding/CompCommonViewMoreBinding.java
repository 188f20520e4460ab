/*
 * Binds the comp_common_view_more layout: a FrameLayout root with one TextView child named tv.
 * inflate produces the view tree and optionally attaches it, then bind finds tv and pairs it with
 * the root.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCommonViewMoreBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tv;

    private CompCommonViewMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A missing tv raises a NullPointerException naming R.id.tv by its resource name. No other
     * child is checked, so any extra views in the layout are not bound.
     */
    @NonNull
    public static CompCommonViewMoreBinding bind(@NonNull View view) {
        int id = R.id.tv;
        TextView tv = (TextView) ViewUtils.findChildViewById(id, view);
        if (tv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new CompCommonViewMoreBinding((FrameLayout) view, tv);
    }

    @NonNull
    public static CompCommonViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonViewMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Created without attaching, so the returned view is the layout root. parent.addView then
        // runs only when attachToParent is true, which needs a non-null parent.
        View rootView = inflater.inflate(R.layout.comp_common_view_more, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
