/*
 * Binds the comp_order_list_pagination layout, whose root is a SmartRefreshLayout holding a
 * RecyclerView. bind needs only the recycler_view lookup, because the refresh layout is the root
 * itself.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

public final class CompOrderListPaginationBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * Same object as rootView; both fields refer to one view, so a change made through either is
     * seen through both.
     */
    public final SmartRefreshLayout refreshLayout;

    private CompOrderListPaginationBinding(SmartRefreshLayout rootView,
                                           RecyclerView recyclerView,
                                           SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static CompOrderListPaginationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it after
     * inflating.
     */
    public static CompOrderListPaginationBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_pagination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListPaginationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            // Cast from the root rather than looked up, so a root of another class throws
            // ClassCastException even though recycler_view was found.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            return new CompOrderListPaginationBinding((SmartRefreshLayout) rootView, recyclerView,
                    refreshLayout);
        }
        // Only recycler_view can lead to this path, since it is the single id assigned in the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
