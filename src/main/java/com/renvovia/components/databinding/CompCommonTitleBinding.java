/*
 * Binds the comp_common_title layout, whose root LinearLayout is itself the only bound view, so no
 * child lookup is done. The root is stored twice: as the private root for getRoot and as the
 * public llTitle field.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.components.R;

import androidx.viewbinding.ViewBinding;

public final class CompCommonTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    private final LinearLayout rootView;

    private CompCommonTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView is checked explicitly because no child lookup touches it first. A null view throws
     * with the message rootView, and a view that is not a LinearLayout fails the cast. getRoot and
     * llTitle then return the same object.
     */
    @NonNull
    public static CompCommonTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout llTitle = (LinearLayout) rootView;
        return new CompCommonTitleBinding(llTitle, llTitle);
    }

    @NonNull
    public static CompCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If the inflater attached the view, it would return the parent, and bind would cast that
        // instead of the layout root. For that reason, attaching is done separately.
        View root = inflater.inflate(R.layout.comp_common_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
