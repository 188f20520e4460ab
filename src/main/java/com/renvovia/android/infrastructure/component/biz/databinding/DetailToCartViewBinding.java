/*
 * Binds the detail_to_cart_view layout: a ConstraintLayout root holding a primary button, an
 * image, price and title texts, and a LinearLayout container. inflate builds the tree and passes
 * its root to bind. bind finds the five children by id and stores them in public final fields. A
 * missing child aborts binding with a NullPointerException naming its id.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailToCartViewBinding implements ViewBinding {
    public final RenvoviaPrimaryButton detailToCartButton;
    public final ImageView detailToCartImage;
    public final TextView detailToCartPrice;
    /**
     * Only the container itself is bound. Views placed inside it have no fields in this binding.
     */
    public final LinearLayout detailToCartSkuContainer;
    public final TextView detailToCartTitle;
    private final ConstraintLayout rootView;

    private DetailToCartViewBinding(ConstraintLayout constraintLayout, RenvoviaPrimaryButton renvoviaPrimaryButton, ImageView imageView, TextView textView, LinearLayout linearLayout, TextView textView2) {
        this.rootView=constraintLayout;
        this.detailToCartButton=renvoviaPrimaryButton;
        this.detailToCartImage=imageView;
        this.detailToCartPrice=textView;
        this.detailToCartSkuContainer=linearLayout;
        this.detailToCartTitle=textView2;
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DetailToCartViewBinding bind(View view) {
        // viewId always holds the id of the lookup in progress, so the throw names the first
        // missing child. With detail_to_cart_price absent, for instance, the message names it and
        // sku_container and title are never looked up.
        int viewId = R.id.detail_to_cart_button;
        RenvoviaPrimaryButton renvoviaPrimaryButton=(RenvoviaPrimaryButton) ViewUtils.findChildViewById(viewId, view);
        if(renvoviaPrimaryButton!=null) {
            viewId=R.id.detail_to_cart_image;
            ImageView imageView=(ImageView) ViewUtils.findChildViewById(viewId, view);
            if(imageView!=null) {
                viewId=R.id.detail_to_cart_price;
                TextView textView=(TextView) ViewUtils.findChildViewById(viewId, view);
                if(textView!=null) {
                    viewId=R.id.detail_to_cart_sku_container;
                    LinearLayout linearLayout=(LinearLayout) ViewUtils.findChildViewById(viewId, view);
                    if(linearLayout!=null) {
                        viewId=R.id.detail_to_cart_title;
                        TextView textView2=(TextView) ViewUtils.findChildViewById(viewId, view);
                        if(textView2!=null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // are found. A root of another type fails here with
                            // ClassCastException.
                            return new DetailToCartViewBinding((ConstraintLayout) view, renvoviaPrimaryButton, imageView, textView, linearLayout, textView2);
                        }
                    }
                }
            }
        }
        // Shared exit for every null lookup. The message carries the resource name of the pending
        // viewId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static DetailToCartViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DetailToCartViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind receives the ConstraintLayout itself. The addView
        // below attaches it only when attachToParent is true, and viewGroup must then be non-null.
        View inflate=layoutInflater.inflate(R.layout.detail_to_cart_view, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
