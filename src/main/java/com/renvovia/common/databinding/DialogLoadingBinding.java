/*
 * View binding for the loading dialog layout. bind requires an icon ImageView and a tip TextView
 * under a LinearLayout root. inflate creates the layout detached, optionally adds it to a parent,
 * then binds it.
 */
package com.renvovia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.common.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DialogLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView commonIvIcon;
    public final TextView commonTvTip;

    private DialogLoadingBinding(LinearLayout rootView, ImageView commonIvIcon, TextView commonTvTip) {
        this.rootView = rootView;
        this.commonIvIcon = commonIvIcon;
        this.commonTvTip = commonTvTip;
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {

        // id always holds the id of the view being checked, so after a break it names the first
        // view that is missing.
        int id;
        // Each null result leaves the labeled block early, and reaching its end means both views
        // exist. For example, if the icon is found but the tip is missing, id is left as
        // common_tv_tip and the error names that resource.
        missingId:
        {
            id = R.id.common_iv_icon;
            ImageView commonIvIcon = (ImageView) c_2.j(id, rootView);
            if (commonIvIcon == null) {
                break missingId;
            }

            id = R.id.common_tv_tip;
            TextView commonTvTip = (TextView) c_2.j(id, rootView);
            if (commonTvTip == null) {
                break missingId;
            }

            return new DialogLoadingBinding((LinearLayout) rootView, commonIvIcon, commonTvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
