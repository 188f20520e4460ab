/*
 * Binds the loki_common_layout screen frame: a ConstraintLayout root holding a toolbar, a
 * status-bar view, a StateLayout, two FrameLayout containers and an included loading layout. bind
 * resolves the children in order and wraps the included view in its own
 * OrderPreviewLoadingLayoutBinding, so the nested layout's children are checked too. Callers reach
 * the views through the public fields and the root through getRoot.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LokiCommonLayoutBinding implements ViewBinding {
    /**
     * Nested binding for the included loading block. Its fields reach the loading indicator, the
     * tip text and the inner LinearLayout.
     */
    public final OrderPreviewLoadingLayoutBinding includeLoading;
    public final StateLayout lokiStateView;
    public final FrameLayout myContent;
    public final FrameLayout newUserGuideContainer;
    private final ConstraintLayout rootView;
    public final View statusBar;
    public final RenvoviaToolbar toolBar;

    private LokiCommonLayoutBinding(ConstraintLayout constraintLayout, OrderPreviewLoadingLayoutBinding orderPreviewLoadingLayoutBinding, StateLayout stateLayout, FrameLayout frameLayout, FrameLayout frameLayout2, View view, RenvoviaToolbar renvoviaToolbar) {
        this.rootView = constraintLayout;
        this.includeLoading = orderPreviewLoadingLayoutBinding;
        this.lokiStateView = stateLayout;
        this.myContent = frameLayout;
        this.newUserGuideContainer = frameLayout2;
        this.statusBar = view;
        this.toolBar = renvoviaToolbar;
    }

    /**
     * Any lookup that returns null jumps to the throw, with id holding that lookup's name. The
     * root must be a ConstraintLayout for the final cast.
     */
    public static LokiCommonLayoutBinding bind(View view) {
        int id = R.id.include_loading;
        View findChildViewById = ViewUtils.findChildViewById(id, view);
        if (findChildViewById != null) {
            // The nested bind runs before the remaining lookups. If the included layout lacks one
            // of its own children, the exception comes from the nested bind and names that inner
            // id, and the outer views are never checked.
            OrderPreviewLoadingLayoutBinding bind = OrderPreviewLoadingLayoutBinding.bind(findChildViewById);
            id = R.id.loki_state_view;
            StateLayout stateLayout = (StateLayout) ViewUtils.findChildViewById(id, view);
            if (stateLayout != null) {
                id = R.id.my_content;
                FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(id, view);
                if (frameLayout != null) {
                    id = R.id.new_user_guide_container;
                    FrameLayout frameLayout2 = (FrameLayout) ViewUtils.findChildViewById(id, view);
                    if (frameLayout2 != null) {
                        id = R.id.status_bar;
                        View findChildViewById2 = ViewUtils.findChildViewById(id, view);
                        if (findChildViewById2 != null) {
                            id = R.id.toolBar;
                            RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, view);
                            if (renvoviaToolbar != null) {
                                return new LokiCommonLayoutBinding((ConstraintLayout) view, bind, stateLayout, frameLayout, frameLayout2, findChildViewById2, renvoviaToolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LokiCommonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating unattached keeps the returned view as this layout's root for bind. Attaching
     * afterwards through addView needs a non-null viewGroup.
     */
    public static LokiCommonLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.loki_common_layout, viewGroup, false);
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
