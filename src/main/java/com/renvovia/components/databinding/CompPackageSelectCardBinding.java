/*
 * Binds the package selection card, made of a title, a HorizontalScrollView and a LinearLayout
 * named llPackages. Callers inflate or bind it and then fill these views themselves. The binding
 * stores no data and changes no view.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_package_select_card.
 */
public final class CompPackageSelectCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout llPackages;
    @NonNull
    public final TextView tvTitle;

    /**
     * Each of the three children is looked up once, and the references stay fixed afterwards.
     */
    private CompPackageSelectCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.scrollView = rootView.findViewById(R.id.scroll_view);
        this.llPackages = rootView.findViewById(R.id.ll_packages);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompPackageSelectCardBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException when the root is not a LinearLayout.
        return new CompPackageSelectCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPackageSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, so getRoot() must be added to a container before it shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPackageSelectCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the flag below decides whether to attach.
        View root = inflater.inflate(R.layout.comp_package_select_card, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
