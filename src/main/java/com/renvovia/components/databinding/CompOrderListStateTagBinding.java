/*
 * Binds the comp_order_list_state_tag layout, exposing the LinearLayout root twice, as rootView
 * and llFilterTopBar, along with a separator View, a TabLayout and a TextView. The inflate
 * overloads inflate the layout and delegate to bind. bind casts the root, then looks up the three
 * children in order and throws a NullPointerException naming the first one absent.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

public final class CompOrderListStateTagBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Holds the root itself, not a child; bind never looks it up by id.
     */
    public final LinearLayout llFilterTopBar;
    public final View separatorMore;
    public final TabLayout tlOptions;
    public final TextView tvMore;

    private CompOrderListStateTagBinding(LinearLayout rootView,
                                         LinearLayout llFilterTopBar,
                                         View separatorMore,
                                         TabLayout tlOptions,
                                         TextView tvMore) {
        this.rootView = rootView;
        this.llFilterTopBar = llFilterTopBar;
        this.separatorMore = separatorMore;
        this.tlOptions = tlOptions;
        this.tvMore = tvMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CompOrderListStateTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListStateTagBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_state_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListStateTagBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before id is first assigned, so a root that is not a LinearLayout
            // throws ClassCastException here and never reaches the missing-view message.
            LinearLayout llFilterTopBar = (LinearLayout) rootView;

            id = R.id.separator_more;
            // Stored as a plain View, so any view class with this id satisfies bind.
            View separatorMore = ViewUtils.findChildViewById(id, rootView);
            if (separatorMore == null) {
                break missingId;
            }

            id = R.id.tl_options;
            TabLayout tlOptions = (TabLayout) ViewUtils.findChildViewById(id, rootView);
            if (tlOptions == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvMore == null) {
                break missingId;
            }

            return new CompOrderListStateTagBinding((LinearLayout) rootView, llFilterTopBar,
                    separatorMore, tlOptions, tvMore);
        }
        // id is whichever of separator_more, tl_options or tv_more was being looked up when a
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
