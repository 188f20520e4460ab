/*
 * Binds the order_preview_loading_layout to typed fields: a LinearLayout root holding a loading
 * indicator view, a tip text and an inner LinearLayout. Besides standalone inflation, it is bound
 * from the two Loki layout bindings, which pass it their included loading view.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;
import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class OrderPreviewLoadingLayoutBinding implements ViewBinding {
    public final UucLoadingView brandIvIcon;
    public final TextView commonTvTip;
    public final LinearLayout llLoading;
    /**
     * The root is a LinearLayout, so getRoot returns that type and bind casts the passed view to
     * it.
     */
    private final LinearLayout rootView;

    private OrderPreviewLoadingLayoutBinding(LinearLayout linearLayout, UucLoadingView uucLoadingView, TextView textView, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.brandIvIcon = uucLoadingView;
        this.commonTvTip = textView;
        this.llLoading = linearLayout2;
    }

    /**
     * Resolves brand_iv_icon, common_tv_tip and ll_loading in order, and the first null result
     * throws with id still naming that view. The passed view must be a LinearLayout, or the final
     * cast fails.
     */
    public static OrderPreviewLoadingLayoutBinding bind(View view) {
        int id = R.id.brand_iv_icon;
        UucLoadingView uucLoadingView = (UucLoadingView) ViewUtils.findChildViewById(id, view);
        if (uucLoadingView != null) {
            id = R.id.common_tv_tip;
            TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
            if (textView != null) {
                id = R.id.ll_loading;
                LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
                if (linearLayout != null) {
                    return new OrderPreviewLoadingLayoutBinding((LinearLayout) view, uucLoadingView, textView, linearLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static OrderPreviewLoadingLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached so that bind gets this layout's root. If attachToParent is true, addView
     * adds the root afterwards and needs a non-null viewGroup.
     */
    public static OrderPreviewLoadingLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.order_preview_loading_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
