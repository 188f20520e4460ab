/*
 * Holds typed references to the eight child views of the comp_cart_activity_group layout, resolved
 * by id once when bind wraps the LinearLayout root. Five of them are typed only as View, so
 * anything beyond View methods on them needs a cast by the caller; the more icon is an ImageView
 * and the title and more text are TextViews.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_cart_activity_group.
 */
public final class CompCartActivityGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View activityGroupIcon;
    @NonNull
    public final View activityGroupLinear;
    @NonNull
    public final View activityGroupBorder1;
    @NonNull
    public final ImageView activityGroupMoreIcon;
    @NonNull
    public final TextView activityGroupTitle;
    @NonNull
    public final TextView activityGroupMoreText;
    @NonNull
    public final View activityGroupCountDown;
    @NonNull
    public final View activityGroupBorder2;

    private CompCartActivityGroupBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.activityGroupIcon = rootView.findViewById(R.id.activity_group_icon);
        this.activityGroupLinear = rootView.findViewById(R.id.activity_group_linear);
        this.activityGroupBorder1 = rootView.findViewById(R.id.activity_group_border1);
        this.activityGroupMoreIcon = rootView.findViewById(R.id.activity_group_more_icon);
        this.activityGroupTitle = rootView.findViewById(R.id.activity_group_title);
        this.activityGroupMoreText = rootView.findViewById(R.id.activity_group_more_text);
        this.activityGroupCountDown = rootView.findViewById(R.id.activity_group_count_down);
        this.activityGroupBorder2 = rootView.findViewById(R.id.activity_group_border2);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCartActivityGroupBinding bind(@NonNull View rootView) {
        // Casting fails with ClassCastException when the root is not a LinearLayout.
        return new CompCartActivityGroupBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCartActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCartActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root for bind; the
        // optional attach happens afterwards through addView.
        View root = inflater.inflate(R.layout.comp_cart_activity_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
