/*
 * Binds the comp_common_section layout, a FrameLayout root around a single RecyclerView. inflate
 * builds the tree and optionally attaches it, then bind resolves the list and wraps both views.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCommonSectionBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final FrameLayout rootView;

    private CompCommonSectionBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With only one required child, the check is a single early throw rather than a nested chain.
     * The message carries the resource name of recycler_view. The root must be a FrameLayout or
     * the cast fails.
     */
    @NonNull
    public static CompCommonSectionBinding bind(@NonNull View view) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new CompCommonSectionBinding((FrameLayout) view, recyclerView);
    }

    @NonNull
    public static CompCommonSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that adding to the parent happens only when attachToParent is true,
        // and in that case the parent must not be null.
        View rootView = inflater.inflate(R.layout.comp_common_section, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
