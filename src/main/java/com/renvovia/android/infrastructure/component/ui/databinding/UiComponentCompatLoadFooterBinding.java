/*
 * View binding for ui_component_compat_load_footer: the root is a FrameLayout that must contain a
 * UucLoadingView with id loading_view. Both inflate overloads inflate without attaching and then
 * pass the new view to bind. bind returns the binding or throws if that child is missing.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvovia.android.infrastructure.component.ui.R;
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class UiComponentCompatLoadFooterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final UucLoadingView loadingView;

    private UiComponentCompatLoadFooterBinding(FrameLayout frameLayout, UucLoadingView uucLoadingView) {
        this.rootView = frameLayout;
        this.loadingView = uucLoadingView;
    }

    /**
     * Only one child is required, so the id in the error message is always loading_view.
     */
    public static UiComponentCompatLoadFooterBinding bind(View view) {
        int loading_view = R.id.loading_view;
        UucLoadingView uucLoadingView = (UucLoadingView) ViewUtils.findChildViewById(loading_view, view);
        if (uucLoadingView != null) {
            // A root that is not a FrameLayout fails here with ClassCastException, even when the
            // loading view was found.
            return new UiComponentCompatLoadFooterBinding((FrameLayout) view, uucLoadingView);
        }
        // getResourceName expands the id to its full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(loading_view);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiComponentCompatLoadFooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing z true with a null viewGroup throws NullPointerException at addView; the
     * single-argument overload avoids this by passing null with false.
     */
    public static UiComponentCompatLoadFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_component_compat_load_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
