/*
 * Binds the comp_order_list_item_button_tips layout, giving typed access to its root FrameLayout,
 * a close ImageView, a LinearLayout and a TextView. The inflate overloads inflate the layout and
 * pass it to bind. bind resolves the three children in order and builds the binding only when all
 * of them are found.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

public final class CompOrderListItemButtonTipsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivClose;
    public final LinearLayout tipContent;
    public final TextView tvContent;

    private CompOrderListItemButtonTipsBinding(FrameLayout rootView,
                                               ImageView ivClose,
                                               LinearLayout tipContent,
                                               TextView tvContent) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tipContent = tipContent;
        this.tvContent = tvContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemButtonTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemButtonTipsBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_button_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemButtonTipsBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order: iv_close, tip_content, tv_content. The first one that
        // returns null breaks out with id still set to it, so only that first missing view is
        // reported.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tip_content;
            LinearLayout tipContent = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
            if (tipContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a FrameLayout fails
            // here with ClassCastException instead of the missing-view error.
            return new CompOrderListItemButtonTipsBinding((FrameLayout) rootView, ivClose, tipContent,
                    tvContent);
        }
        // For example, if tip_content is absent, the message ends with the resource name of
        // tip_content, even when tv_content is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
