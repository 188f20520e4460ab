/*
 * View binding for dialog_area_change, whose ConstraintLayout root also serves as the areaContent
 * field. bind casts the root first, then resolves six children (two buttons, an icon and three
 * text views) by id. It stops at the first one absent and throws with its resource name. inflate
 * builds the view detached, optionally adds it to a parent, and binds it.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DialogAreaChangeBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the root for both constructor arguments.
     */
    public final ConstraintLayout areaContent;
    public final RenvoviaSecondaryButton btnChange;
    public final RenvoviaPrimaryButton btnConfirm;
    public final ImageView ivLocation;
    private final ConstraintLayout rootView;
    public final TextView tvCountryOrRegion;
    public final TextView tvCurrentArea;
    public final TextView tvReminder;

    private DialogAreaChangeBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RenvoviaSecondaryButton renvoviaSecondaryButton, RenvoviaPrimaryButton renvoviaPrimaryButton, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.areaContent = constraintLayout2;
        this.btnChange = renvoviaSecondaryButton;
        this.btnConfirm = renvoviaPrimaryButton;
        this.ivLocation = imageView;
        this.tvCountryOrRegion = textView;
        this.tvCurrentArea = textView2;
        this.tvReminder = textView3;
    }

    public static DialogAreaChangeBinding bind(View view) {
        // Unlike the other bindings, this cast runs before any id is checked, so a root that is
        // not a ConstraintLayout throws ClassCastException even when all children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i2 = R.id.btn_change;
        // i2 is reassigned before each lookup so that, on failure, it still names the child that
        // was not found. For example, with tv_current_area absent, the message names
        // tv_current_area and tv_reminder is never looked up.
        RenvoviaSecondaryButton renvoviaSecondaryButton = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(i2, view);
        if (renvoviaSecondaryButton != null) {
            i2 = R.id.btn_confirm;
            RenvoviaPrimaryButton renvoviaPrimaryButton = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(i2, view);
            if (renvoviaPrimaryButton != null) {
                i2 = R.id.iv_location;
                ImageView imageView = (ImageView) ViewUtils.findChildViewById(i2, view);
                if (imageView != null) {
                    i2 = R.id.tv_country_or_region;
                    TextView textView = (TextView) ViewUtils.findChildViewById(i2, view);
                    if (textView != null) {
                        i2 = R.id.tv_current_area;
                        TextView textView2 = (TextView) ViewUtils.findChildViewById(i2, view);
                        if (textView2 != null) {
                            i2 = R.id.tv_reminder;
                            TextView textView3 = (TextView) ViewUtils.findChildViewById(i2, view);
                            if (textView3 != null) {
                                return new DialogAreaChangeBinding(constraintLayout, constraintLayout, renvoviaSecondaryButton, renvoviaPrimaryButton, imageView, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; the message is built from the resource name
        // of i2.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static DialogAreaChangeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup to inflate without attaching lets the root's layout params be generated
     * for that parent. When z is true the view is then added by hand, which needs viewGroup to be
     * non-null.
     */
    public static DialogAreaChangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_area_change, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same ConstraintLayout that is exposed as areaContent.
     */
    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
