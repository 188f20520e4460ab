/*
 * View binding for ui_component_dialog_loading: a LinearLayout root holding a loading view and a
 * tip text. bind looks up both children and throws with the name of the first missing one. Both
 * inflate overloads inflate without attaching and end in bind.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class UiComponentDialogLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Found by id brand_iv_icon, but typed as a UucLoadingView.
     */
    public final UucLoadingView brandIvIcon;
    public final TextView commonTvTip;

    private UiComponentDialogLoadingBinding(LinearLayout linearLayout, UucLoadingView uucLoadingView, TextView textView) {
        this.rootView = linearLayout;
        this.brandIvIcon = uucLoadingView;
        this.commonTvTip = textView;
    }

    public static UiComponentDialogLoadingBinding bind(View view) {
        // Reusing this variable for each lookup makes the error name the view that failed; e.g. a
        // missing common_tv_tip yields a message naming common_tv_tip, not brand_iv_icon.
        int brand_iv_icon = R.id.brand_iv_icon;
        UucLoadingView uucLoadingView = (UucLoadingView) ViewUtils.findChildViewById(brand_iv_icon, view);
        if (uucLoadingView != null) {
            brand_iv_icon = R.id.common_tv_tip;
            TextView textView = (TextView) ViewUtils.findChildViewById(brand_iv_icon, view);
            if (textView != null) {
                // A root that is not a LinearLayout throws ClassCastException here after both
                // children were found.
                return new UiComponentDialogLoadingBinding((LinearLayout) view, uucLoadingView, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(brand_iv_icon);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiComponentDialogLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiComponentDialogLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that the parent, if given, only shapes the layout params;
        // attaching happens below, only when z is true.
        View inflate = layoutInflater.inflate(R.layout.ui_component_dialog_loading, viewGroup, false);
        if (z) {
            // With z true, viewGroup must be non-null or this throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
