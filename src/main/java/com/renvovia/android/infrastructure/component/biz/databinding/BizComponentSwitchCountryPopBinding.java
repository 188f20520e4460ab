/*
 * Binds the switch-country pop layout. inflate builds the view tree from
 * R.layout.biz_component_switch_country_pop and hands its root to bind. bind looks up each
 * required child by id and stores it in a public final field for callers to use. The root is a
 * ConstraintLayout and is both getRoot() and areaContent. If any child is not found, binding stops
 * with a NullPointerException that names the missing resource, so callers never get a partly
 * filled binding.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentSwitchCountryPopBinding implements ViewBinding {
    /**
     * Not looked up by id: bind passes the root view here as well, so this is the same object as
     * rootView.
     */
    public final ConstraintLayout areaContent;
    public final RenvoviaSecondaryButton btnCancel;
    public final RenvoviaPrimaryButton btnConfirm;
    public final ImageView ivLocation;
    private final ConstraintLayout rootView;
    public final TextView switchCountryRemindContent;
    public final TextView switchCountryTitle;

    private BizComponentSwitchCountryPopBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RenvoviaSecondaryButton renvoviaSecondaryButton, RenvoviaPrimaryButton renvoviaPrimaryButton, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView=constraintLayout;
        this.areaContent=constraintLayout2;
        this.btnCancel=renvoviaSecondaryButton;
        this.btnConfirm=renvoviaPrimaryButton;
        this.ivLocation=imageView;
        this.switchCountryRemindContent=textView;
        this.switchCountryTitle=textView2;
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BizComponentSwitchCountryPopBinding bind(View view) {
        // The cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
        // with ClassCastException, not with the missing-view error below.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // viewId is reassigned before each lookup, so when a lookup returns null it still holds
        // that id for the exception message. For example, if btn_cancel is found but btn_confirm
        // is not, viewId is R.id.btn_confirm when the throw runs, and the later lookups are never
        // tried.
        int viewId = R.id.btn_cancel;
        RenvoviaSecondaryButton renvoviaSecondaryButton=(RenvoviaSecondaryButton) ViewUtils.findChildViewById(viewId, view);
        if(renvoviaSecondaryButton!=null) {
            viewId=R.id.btn_confirm;
            RenvoviaPrimaryButton renvoviaPrimaryButton=(RenvoviaPrimaryButton) ViewUtils.findChildViewById(viewId, view);
            if(renvoviaPrimaryButton!=null) {
                viewId=R.id.iv_location;
                ImageView imageView=(ImageView) ViewUtils.findChildViewById(viewId, view);
                if(imageView!=null) {
                    viewId=R.id.switch_country_remind_content;
                    TextView textView=(TextView) ViewUtils.findChildViewById(viewId, view);
                    if(textView!=null) {
                        viewId=R.id.switch_country_title;
                        TextView textView2=(TextView) ViewUtils.findChildViewById(viewId, view);
                        if(textView2!=null) {
                            // constraintLayout is passed twice, filling both rootView and
                            // areaContent.
                            return new BizComponentSwitchCountryPopBinding(constraintLayout, constraintLayout, renvoviaSecondaryButton, renvoviaPrimaryButton, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to this single throw. getResourceName turns the id of
        // the last lookup tried into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static BizComponentSwitchCountryPopBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent. The inflater has no container to build layout params for the
        // root, and nothing is attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static BizComponentSwitchCountryPopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed at false, so the inflater only uses viewGroup to build the root's
        // layout params and returns the layout's own root. Attaching, when asked, is done by the
        // explicit addView below.
        View inflate=layoutInflater.inflate(R.layout.biz_component_switch_country_pop, viewGroup, false);
        if(attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, or this call fails.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
