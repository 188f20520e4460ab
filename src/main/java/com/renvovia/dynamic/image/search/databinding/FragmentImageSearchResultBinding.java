/*
 * Binds the fragment_image_search_result layout: a LinearLayout root plus a filter bar, a nested
 * recycler view and a StateLayout. Each child is fetched by id through c_2.j, in that order.
 * inflate produces the root and passes it to bind, which either returns a binding holding all four
 * references or throws an exception naming the first id that gave null.
 */
package com.renvovia.dynamic.image.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.dynamic.image.search.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class FragmentImageSearchResultBinding implements ViewBinding {

    public final UbcFilterBar includeTabFilter;

    public final ParentNestedRecyclerView recyclerView;

    private final LinearLayout rootView;

    public final StateLayout stateLayout;

    private FragmentImageSearchResultBinding(LinearLayout linearLayout, UbcFilterBar ubcFilterBar, ParentNestedRecyclerView parentNestedRecyclerView, StateLayout stateLayout) {
        this.rootView = linearLayout;
        this.includeTabFilter = ubcFilterBar;
        this.recyclerView = parentNestedRecyclerView;
        this.stateLayout = stateLayout;
    }

    /**
     * id always holds the most recent lookup's id, so the final message names the one that failed.
     */
    public static FragmentImageSearchResultBinding bind(View view) {
        int id = R.id.include_tab_filter;
        UbcFilterBar ubcFilterBar = (UbcFilterBar) c_2.j(id, view);
        if (ubcFilterBar != null) {
            id = R.id.recycler_view;
            ParentNestedRecyclerView parentNestedRecyclerView = (ParentNestedRecyclerView) c_2.j(id, view);
            if (parentNestedRecyclerView != null) {
                id = R.id.state_layout;
                StateLayout stateLayout = (StateLayout) c_2.j(id, view);
                if (stateLayout != null) {
                    // The root is cast rather than looked up, so passing a view that is not a
                    // LinearLayout throws ClassCastException.
                    return new FragmentImageSearchResultBinding((LinearLayout) view, ubcFilterBar, parentNestedRecyclerView, stateLayout);
                }
            }
        }
        // For example, if include_tab_filter is found but recycler_view is not, state_layout is
        // never tried and the message names recycler_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentImageSearchResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentImageSearchResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_image_search_result, viewGroup, false);
        // Adding the view by hand after inflating with attachToRoot false keeps the returned view
        // the layout root. When z is true, a null viewGroup throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // r4.a_2
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
