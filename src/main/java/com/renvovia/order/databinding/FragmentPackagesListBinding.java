/*
 * Holds typed references to the views of the packages list layout: a toolbar, a RecyclerView and a
 * text view. inflate builds the tree and passes the root to bind. The constructor then finds each
 * child once by id and keeps it in a final field for the caller.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.order.R;

/**
 * Typed references to the views of fragment_packages_list.
 */
public final class FragmentPackagesListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    /**
     * The field name drops the prefix of its id, cl_tool_bar, so the field and the id have to be
     * kept in step by hand.
     */
    @NonNull
    public final RenvoviaToolbar clToolBar;
    @NonNull
    public final RecyclerView rvPackages;
    @NonNull
    public final TextView tvRemind;

    /**
     * These four lookups happen once per binding. Code that uses the binding reads the fields and
     * does not search the tree again.
     */
    private FragmentPackagesListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBar = rootView.findViewById(R.id.status_bar);
        this.clToolBar = rootView.findViewById(R.id.cl_tool_bar);
        this.rvPackages = rootView.findViewById(R.id.rv_packages);
        this.tvRemind = rootView.findViewById(R.id.tv_remind);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPackagesListBinding bind(@NonNull View rootView) {
        // A root of any type other than LinearLayout fails here with a ClassCastException.
        return new FragmentPackagesListBinding((LinearLayout) rootView);
    }

    @NonNull
    public static FragmentPackagesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPackagesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent takes part in inflation only to supply layout parameters. Attaching happens
        // separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_packages_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
