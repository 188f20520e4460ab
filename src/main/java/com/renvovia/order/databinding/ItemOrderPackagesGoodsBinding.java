/*
 * Binds the item_order_packages_goods layout to typed fields: a cover view, two images and a count
 * text under a ConstraintLayout root. Either inflate method builds the view tree and passes it to
 * bind, which resolves every required child or throws. getRoot hands back the root for attaching.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemOrderPackagesGoodsBinding implements ViewBinding {
    public final View cover;
    public final ImageView ivGoods;
    public final ImageView ivIndicatorMore;
    private final ConstraintLayout rootView;
    public final TextView tvCount;

    private ItemOrderPackagesGoodsBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = constraintLayout;
        this.cover = view;
        this.ivGoods = imageView;
        this.ivIndicatorMore = imageView2;
        this.tvCount = textView;
    }

    /**
     * Lookups run in a fixed order, and id is reassigned before each one, so after the first null
     * result id still names the view that was missing. The root must be a ConstraintLayout or the
     * cast fails.
     */
    public static ItemOrderPackagesGoodsBinding bind(View view) {
        int id = R.id.cover;
        View findChildViewById = ViewUtils.findChildViewById(id, view);
        if (findChildViewById != null) {
            id = R.id.iv_goods;
            ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
            if (imageView != null) {
                id = R.id.iv_indicator_more;
                ImageView imageView2 = (ImageView) ViewUtils.findChildViewById(id, view);
                if (imageView2 != null) {
                    id = R.id.tv_count;
                    TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
                    if (textView != null) {
                        return new ItemOrderPackagesGoodsBinding((ConstraintLayout) view, findChildViewById, imageView, imageView2, textView);
                    }
                }
            }
        }
        // For example, if cover and iv_goods are found but iv_indicator_more is not, id is
        // R.id.iv_indicator_more and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemOrderPackagesGoodsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attach set to false makes inflate return the item root rather than the
     * parent, which is what bind needs. addView attaches the root afterwards, so viewGroup must be
     * non-null when attachToParent is true.
     */
    public static ItemOrderPackagesGoodsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_order_packages_goods, viewGroup, false);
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
