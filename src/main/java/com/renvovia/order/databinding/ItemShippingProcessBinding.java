/*
 * Binds the item_shipping_process layout to typed fields: an icon, a title text and a RecyclerView
 * for statuses under a ConstraintLayout root. inflate builds the tree and calls bind, which
 * resolves the three children or throws, naming the first one that is absent.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemShippingProcessBinding implements ViewBinding {
    public final ImageView ivIcon;
    public final RecyclerView rvStatuses;
    private final ConstraintLayout rootView;
    public final TextView tvTitle;

    private ItemShippingProcessBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, TextView textView) {
        this.rootView = constraintLayout;
        this.ivIcon = imageView;
        this.rvStatuses = recyclerView;
        this.tvTitle = textView;
    }

    /**
     * Checks iv_icon, rv_statuses and tv_title in that order, and id always holds the one just
     * looked up. So a missing rv_statuses leaves id at R.id.rv_statuses for the exception message.
     */
    public static ItemShippingProcessBinding bind(View view) {
        int id = R.id.iv_icon;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
        if (imageView != null) {
            id = R.id.rv_statuses;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_title;
                TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
                if (textView != null) {
                    return new ItemShippingProcessBinding((ConstraintLayout) view, imageView, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, LayoutInflater does not apply the XML root's layout parameters, and the
     * result is left detached.
     */
    public static ItemShippingProcessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done by addView rather than by inflate so that bind always receives the
     * inflated root. viewGroup must be non-null when attachToParent is true.
     */
    public static ItemShippingProcessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_shipping_process, viewGroup, false);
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
