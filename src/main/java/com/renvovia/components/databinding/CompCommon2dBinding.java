/*
 * Binds the comp_common2d layout: it finds the two side containers and the spacer view once and
 * keeps them in final fields, so callers don't search the tree again. Both inflate overloads build
 * the views from the layout and pass the root to bind. bind casts the root to LinearLayout and
 * runs the private constructor that does the lookups.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_common2d.
 */
public final class CompCommon2dBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llLeftSpace;
    @NonNull
    public final LinearLayout llRightSpace;
    @NonNull
    public final View spaceView;

    /**
     * Each findViewById call searches every descendant of the root by id. Because the fields are
     * final, each one keeps pointing at the same view for the life of this object.
     */
    private CompCommon2dBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.llLeftSpace = rootView.findViewById(R.id.ll_left_space);
        this.llRightSpace = rootView.findViewById(R.id.ll_right_space);
        this.spaceView = rootView.findViewById(R.id.space_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCommon2dBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given view is not a LinearLayout, so bind only
        // accepts the root of this layout or an equivalent tree.
        return new CompCommon2dBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCommon2dBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommon2dBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from adding the view itself while still letting it use
        // parent to build layout params. When attachToParent is true, parent must be non-null or
        // the addView call below throws NullPointerException.
        View root = inflater.inflate(R.layout.comp_common2d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
