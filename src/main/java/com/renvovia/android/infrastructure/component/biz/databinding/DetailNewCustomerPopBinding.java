/*
 * Binds the new-customer pop layout, whose root is a LinearLayout with sixteen required children.
 * These are an action button, a countdown view and its title, discount, goods and price
 * containers, several images and price texts. inflate creates the tree from
 * R.layout.detail_new_customer_pop and hands the root to bind. bind finds every child by id in a
 * fixed order and passes them positionally to the private constructor. If any child is missing,
 * binding fails with a NullPointerException naming that id, and no binding object is returned.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.widget.BWCountDownView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailNewCustomerPopBinding implements ViewBinding {
    public final RenvoviaTransPrimaryButton newCustomerActionButton;
    public final ImageView newCustomerBgImage;
    public final ImageView newCustomerClose;
    public final BWCountDownView newCustomerCountDown;
    public final TextView newCustomerCountDownTitle;
    public final FrameLayout newCustomerDiscountContainer;
    public final ImageView newCustomerDiscountImage;
    public final TextView newCustomerDiscountText;
    public final FrameLayout newCustomerGoodsContainer;
    public final ImageView newCustomerGoodsImage;
    public final ImageView newCustomerGuideImage;
    public final TextView newCustomerLastPrice;
    public final TextView newCustomerOriginalPrice;
    public final FrameLayout newCustomerPriceContainer;
    public final TextView newCustomerSavedText;
    public final ImageView newCustomerTopImage;
    /**
     * The view passed to bind, cast to LinearLayout there. It is private and reached only through
     * getRoot().
     */
    private final LinearLayout rootView;

    /**
     * Parameters are positional and several share a type: six ImageViews, five TextViews and three
     * FrameLayouts. Swapping two of the same type in the call from bind would still compile but
     * wire the wrong view to a field. The assignment order below is the only map from parameter to
     * field.
     */
    private DetailNewCustomerPopBinding(LinearLayout linearLayout, RenvoviaTransPrimaryButton renvoviaTransPrimaryButton, ImageView imageView, ImageView imageView2, BWCountDownView bWCountDownView, TextView textView, FrameLayout frameLayout, ImageView imageView3, TextView textView2, FrameLayout frameLayout2, ImageView imageView4, ImageView imageView5, TextView textView3, TextView textView4, FrameLayout frameLayout3, TextView textView5, ImageView imageView6) {
        this.rootView=linearLayout;
        this.newCustomerActionButton=renvoviaTransPrimaryButton;
        this.newCustomerBgImage=imageView;
        this.newCustomerClose=imageView2;
        this.newCustomerCountDown=bWCountDownView;
        this.newCustomerCountDownTitle=textView;
        this.newCustomerDiscountContainer=frameLayout;
        this.newCustomerDiscountImage=imageView3;
        this.newCustomerDiscountText=textView2;
        this.newCustomerGoodsContainer=frameLayout2;
        this.newCustomerGoodsImage=imageView4;
        this.newCustomerGuideImage=imageView5;
        this.newCustomerLastPrice=textView3;
        this.newCustomerOriginalPrice=textView4;
        this.newCustomerPriceContainer=frameLayout3;
        this.newCustomerSavedText=textView5;
        this.newCustomerTopImage=imageView6;
    }

    @Override // binding.ViewBindingHolder
    public LinearLayout getRoot() {
        // Returns the same view that was handed to bind, not a copy or a parent.
        return this.rootView;
    }

    public static DetailNewCustomerPopBinding bind(View view) {
        // Lookups run in the same order as the constructor parameters, and viewId is reassigned
        // before each one. At the throw, viewId therefore holds the first id whose lookup returned
        // null. For example, if everything through new_customer_discount_text is found but
        // new_customer_goods_container is not, the message names new_customer_goods_container and
        // the remaining lookups are skipped.
        int viewId = R.id.new_customer_action_button;
        RenvoviaTransPrimaryButton renvoviaTransPrimaryButton=(RenvoviaTransPrimaryButton) ViewUtils.findChildViewById(viewId, view);
        if(renvoviaTransPrimaryButton!=null) {
            viewId=R.id.new_customer_bg_image;
            ImageView imageView=(ImageView) ViewUtils.findChildViewById(viewId, view);
            if(imageView!=null) {
                viewId=R.id.new_customer_close;
                ImageView imageView2=(ImageView) ViewUtils.findChildViewById(viewId, view);
                if(imageView2!=null) {
                    viewId=R.id.new_customer_countDown;
                    // Each lookup result is cast to its field type. A view with this id but
                    // another class throws ClassCastException here instead of the missing-view
                    // exception.
                    BWCountDownView bWCountDownView=(BWCountDownView) ViewUtils.findChildViewById(viewId, view);
                    if(bWCountDownView!=null) {
                        viewId=R.id.new_customer_countDown_title;
                        TextView textView=(TextView) ViewUtils.findChildViewById(viewId, view);
                        if(textView!=null) {
                            viewId=R.id.new_customer_discount_container;
                            FrameLayout frameLayout=(FrameLayout) ViewUtils.findChildViewById(viewId, view);
                            if(frameLayout!=null) {
                                viewId=R.id.new_customer_discount_image;
                                ImageView imageView3=(ImageView) ViewUtils.findChildViewById(viewId, view);
                                if(imageView3!=null) {
                                    viewId=R.id.new_customer_discount_text;
                                    TextView textView2=(TextView) ViewUtils.findChildViewById(viewId, view);
                                    if(textView2!=null) {
                                        viewId=R.id.new_customer_goods_container;
                                        FrameLayout frameLayout2=(FrameLayout) ViewUtils.findChildViewById(viewId, view);
                                        if(frameLayout2!=null) {
                                            viewId=R.id.new_customer_goods_image;
                                            ImageView imageView4=(ImageView) ViewUtils.findChildViewById(viewId, view);
                                            if(imageView4!=null) {
                                                viewId=R.id.new_customer_guide_image;
                                                ImageView imageView5=(ImageView) ViewUtils.findChildViewById(viewId, view);
                                                if(imageView5!=null) {
                                                    viewId=R.id.new_customer_last_price;
                                                    TextView textView3=(TextView) ViewUtils.findChildViewById(viewId, view);
                                                    if(textView3!=null) {
                                                        viewId=R.id.new_customer_original_price;
                                                        TextView textView4=(TextView) ViewUtils.findChildViewById(viewId, view);
                                                        if(textView4!=null) {
                                                            viewId=R.id.new_customer_price_container;
                                                            FrameLayout frameLayout3=(FrameLayout) ViewUtils.findChildViewById(viewId, view);
                                                            if(frameLayout3!=null) {
                                                                viewId=R.id.new_customer_saved_text;
                                                                TextView textView5=(TextView) ViewUtils.findChildViewById(viewId, view);
                                                                if(textView5!=null) {
                                                                    viewId=R.id.new_customer_top_image;
                                                                    ImageView imageView6=(ImageView) ViewUtils.findChildViewById(viewId, view);
                                                                    if(imageView6!=null) {
                                                                        // The root is cast to LinearLayout only here, after
                                                                        // every child is found. A wrong root type therefore
                                                                        // surfaces only when all sixteen lookups succeed.
                                                                        return new DetailNewCustomerPopBinding((LinearLayout) view, renvoviaTransPrimaryButton, imageView, imageView2, bWCountDownView, textView, frameLayout, imageView3, textView2, frameLayout2, imageView4, imageView5, textView3, textView4, frameLayout3, textView5, imageView6);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The only way out of bind other than a full binding. getResourceName converts the pending
        // viewId to its resource name so the message identifies which child the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static DetailNewCustomerPopBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DetailNewCustomerPopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false and attaching is done by hand below. This way bind receives
        // the layout's own root, not the parent that LayoutInflater returns when it attaches.
        View inflate=layoutInflater.inflate(R.layout.detail_new_customer_pop, viewGroup, false);
        if(attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true. addView(View) places the
            // pop after the parent's existing children.
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a child is missing the exception is thrown while the view
        // is already attached to viewGroup.
        return bind(inflate);
    }
}
