/*
 * Binds the comp_common_n layout. Its root is a FlexboxLayout from the Google flexbox library,
 * with two CommonNSimpleFlexRowView children reached by the ll_left_space and ll_right_space ids.
 * Both inflate overloads create the tree and then delegate to bind, which performs the cast and
 * the lookups.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.flexbox.FlexboxLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.view.CommonNSimpleFlexRowView;

/**
 * Typed references to the views of comp_common_n.
 */
public final class CompCommonNBinding implements ViewBinding {
    /**
     * The root type is FlexboxLayout, so getRoot returns it without any cast, and bind requires a
     * FlexboxLayout.
     */
    @NonNull
    private final FlexboxLayout rootView;
    @NonNull
    public final CommonNSimpleFlexRowView llLeftSpace;
    @NonNull
    public final CommonNSimpleFlexRowView llRightSpace;

    /**
     * These ids match the names used by other bindings, but the fields here are typed as
     * CommonNSimpleFlexRowView. The layout's views under those ids must be of that class, or the
     * assignment throws ClassCastException.
     */
    private CompCommonNBinding(@NonNull FlexboxLayout rootView) {
        this.rootView = rootView;
        this.llLeftSpace = rootView.findViewById(R.id.ll_left_space);
        this.llRightSpace = rootView.findViewById(R.id.ll_right_space);
    }

    @NonNull
    @Override
    public FlexboxLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCommonNBinding bind(@NonNull View rootView) {
        return new CompCommonNBinding((FlexboxLayout) rootView);
    }

    @NonNull
    public static CompCommonNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params even when it is not attached, and it must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.comp_common_n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
