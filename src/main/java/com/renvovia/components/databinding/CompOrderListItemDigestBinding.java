/*
 * Binds the comp_order_list_item_digest layout, exposing the root FrameLayout plus an ImageView, a
 * FrameLayout container and a LokiCountDownView. The inflate overloads inflate the layout, using
 * the given parent for layout params, and pass the result to bind. bind requires all three
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;
import com.renvovia.components.view.LokiCountDownView;

import app.ui.util.ViewUtils;

public final class CompOrderListItemDigestBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivForward;
    public final FrameLayout richContainer;
    /**
     * Typed as LokiCountDownView, so the view behind tv_order_time must be that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final LokiCountDownView tvOrderTime;

    private CompOrderListItemDigestBinding(FrameLayout rootView,
                                           ImageView ivForward,
                                           FrameLayout richContainer,
                                           LokiCountDownView tvOrderTime) {
        this.rootView = rootView;
        this.ivForward = ivForward;
        this.richContainer = richContainer;
        this.tvOrderTime = tvOrderTime;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemDigestBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so its layout_
        // attributes are dropped; use the three-argument overload when the parent is known.
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemDigestBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_digest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemDigestBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_forward;
            ImageView ivForward = (ImageView) ViewUtils.findChildViewById(id, rootView);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.rich_container;
            FrameLayout richContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (richContainer == null) {
                break missingId;
            }

            id = R.id.tv_order_time;
            LokiCountDownView tvOrderTime = (LokiCountDownView) ViewUtils.findChildViewById(id, rootView);
            if (tvOrderTime == null) {
                break missingId;
            }

            return new CompOrderListItemDigestBinding((FrameLayout) rootView, ivForward, richContainer,
                    tvOrderTime);
        }
        // Reached only through break. id is the first of iv_forward, rich_container and
        // tv_order_time whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
