/*
 * View binding for the black toast layout. inflate builds the layout detached and hands its root
 * to bind, which requires the tv_message TextView and wraps both in an instance. The root must be
 * a LinearLayout or the cast in bind throws.
 */
package com.renvovia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.common.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class CommonToastLayoutBlackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvMessage;

    private CommonToastLayoutBlackBinding(LinearLayout rootView, TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static CommonToastLayoutBlackBinding bind(@NonNull View rootView) {

        int id = R.id.tv_message;
        TextView tvMessage = (TextView) c_2.j(id, rootView);
        // A null result means the layout lacks the view, and the error names it by resource name
        // rather than by raw integer id.
        if (tvMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CommonToastLayoutBlackBinding((LinearLayout) rootView, tvMessage);
    }

    @NonNull
    public static CommonToastLayoutBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonToastLayoutBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so layout params come from parent but nothing is
        // attached yet; parent must be non-null when attachToParent is true, since addView is then
        // called on it.
        View root = inflater.inflate(R.layout.common_toast_layout_black, parent, false);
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
