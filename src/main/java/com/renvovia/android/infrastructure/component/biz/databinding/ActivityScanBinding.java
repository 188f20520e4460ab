/*
 * View binding for the scan screen: a RelativeLayout root holding a fragment container, a
 * status-bar view and a toolbar. inflate passes the new view to bind, which checks each child by
 * id and names the first one it cannot find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class ActivityScanBinding implements ViewBinding {

    public final FragmentContainerView fragmentContainer;

    /**
     * Typed as a plain View, so no cast is applied to the status_bar child.
     */
    public final View statusBar;

    public final RenvoviaToolbar toolBar;

    private final RelativeLayout rootView;

    private ActivityScanBinding(RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView, View view, RenvoviaToolbar renvoviaToolbar) {
        this.rootView = relativeLayout;
        this.fragmentContainer = fragmentContainerView;
        this.statusBar = view;
        this.toolBar = renvoviaToolbar;
    }

    /**
     * Tries fragment_container, status_bar and tool_bar in order, with i tracking the current id.
     * If tool_bar alone is null, the exception names tool_bar's resource.
     */
    public static ActivityScanBinding bind(View view) {
        int i = R.id.fragment_container;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) c_2.j(i, view);
        if (fragmentContainerView != null) {
            i = R.id.status_bar;
            View statusBarView = c_2.j(i, view);
            if (statusBarView != null) {
                i = R.id.tool_bar;
                RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) c_2.j(i, view);
                if (renvoviaToolbar != null) {
                    // The root is cast to RelativeLayout, so a different root type fails with
                    // ClassCastException.
                    return new ActivityScanBinding((RelativeLayout) view, fragmentContainerView, statusBarView, renvoviaToolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityScanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached and attaches only when z is true. A null parent with z true throws in
        // addView.
        View inflate = layoutInflater.inflate(R.layout.activity_scan, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // r4.a_2
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
