/*
 * Wraps the inflated comp_common_policy layout, a LinearLayout root holding a TextView and an
 * ImageView, so callers reach both views through fields instead of repeated lookups. Both inflate
 * overloads inflate the layout unattached, add it to a parent when asked, and pass the root to
 * bind, which resolves the children and builds the instance.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCommonPolicyBinding implements ViewBinding {

    @NonNull
    public final TextView policyContent;

    @NonNull
    public final ImageView policyIcon;

    @NonNull
    private final LinearLayout rootLayout;

    private CompCommonPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView policyContent, @NonNull ImageView policyIcon) {
        this.rootLayout = rootView;
        this.policyContent = policyContent;
        this.policyIcon = policyIcon;
    }

    /**
     * Each required child is looked up in turn, and a null result counts as missing. i holds the
     * id last tried, so if policy_content is found but policy_icon is not, the message names
     * policy_icon. A root that is not a LinearLayout fails the cast.
     */
    @NonNull
    public static CompCommonPolicyBinding bind(@NonNull View rootView) {
        int i = R.id.policy_content;
        TextView policyContent = (TextView) ViewUtils.findChildViewById(i, rootView);
        if (policyContent != null) {
            i = R.id.policy_icon;
            ImageView policyIcon = (ImageView) ViewUtils.findChildViewById(i, rootView);
            if (policyIcon != null) {
                return new CompCommonPolicyBinding((LinearLayout) rootView, policyContent, policyIcon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Shorthand for inflating with no parent, so the view is not attached to anything.
     */
    @NonNull
    public static CompCommonPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater can take layout params from the parent without
        // adding the view. The explicit addView below does the attaching, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.comp_common_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
