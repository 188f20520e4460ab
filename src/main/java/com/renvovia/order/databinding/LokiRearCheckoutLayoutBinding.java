/*
 * Binds the loki_rear_checkout_layout frame to typed fields: a ConstraintLayout root with a
 * toolbar, a status-bar view, a FrameLayout for content and an included loading layout. It is a
 * smaller frame than the one LokiCommonLayoutBinding binds, with no StateLayout or guide
 * container. It binds the included loading view the same way, through
 * OrderPreviewLoadingLayoutBinding.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LokiRearCheckoutLayoutBinding implements ViewBinding {
    public final OrderPreviewLoadingLayoutBinding includeLoading;
    public final FrameLayout myContent;
    private final ConstraintLayout rootView;
    public final View statusBar;
    public final RenvoviaToolbar toolBar;

    private LokiRearCheckoutLayoutBinding(ConstraintLayout constraintLayout, OrderPreviewLoadingLayoutBinding orderPreviewLoadingLayoutBinding, FrameLayout frameLayout, View view, RenvoviaToolbar renvoviaToolbar) {
        this.rootView = constraintLayout;
        this.includeLoading = orderPreviewLoadingLayoutBinding;
        this.myContent = frameLayout;
        this.statusBar = view;
        this.toolBar = renvoviaToolbar;
    }

    /**
     * Lookups go include_loading, my_content, status_bar, then toolBar. The include is bound as
     * soon as it is found, so a child missing inside it throws from the nested bind before
     * my_content is looked up.
     */
    public static LokiRearCheckoutLayoutBinding bind(View view) {
        int id = R.id.include_loading;
        View findChildViewById = ViewUtils.findChildViewById(id, view);
        if (findChildViewById != null) {
            OrderPreviewLoadingLayoutBinding bind = OrderPreviewLoadingLayoutBinding.bind(findChildViewById);
            id = R.id.my_content;
            FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(id, view);
            if (frameLayout != null) {
                id = R.id.status_bar;
                View findChildViewById2 = ViewUtils.findChildViewById(id, view);
                if (findChildViewById2 != null) {
                    id = R.id.toolBar;
                    RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, view);
                    if (renvoviaToolbar != null) {
                        return new LokiRearCheckoutLayoutBinding((ConstraintLayout) view, bind, frameLayout, findChildViewById2, renvoviaToolbar);
                    }
                }
            }
        }
        // For example, if my_content and status_bar exist but toolBar does not, id is R.id.toolBar
        // and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LokiRearCheckoutLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so that bind receives this layout's own root. addView then
     * attaches it, which requires a non-null viewGroup whenever attachToParent is true.
     */
    public static LokiRearCheckoutLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.loki_rear_checkout_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
