/*
 * View binding for activity_runtime_info, giving typed access to a scroll view, tab layout,
 * toolbar, status bar view, a text view and an image view under a LinearLayout root. bind checks
 * six child ids in turn and builds the binding only when all of them exist; otherwise it throws
 * with the resource name of the first id not found. inflate always inflates detached and can add
 * the result to a parent before binding.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.renvovia.R;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityRuntimeInfoBinding implements ViewBinding {
    public final ScrollView clScrollView;
    public final TabLayout clTabLayout;
    public final RenvoviaToolbar clToolBar;
    private final LinearLayout rootView;
    public final View statusBar;
    public final TextView userContent;
    public final ImageView userCopy;

    /**
     * This constructor is private and called only from bind after every null check, so the six
     * child fields are non-null in any instance.
     */
    private ActivityRuntimeInfoBinding(LinearLayout linearLayout, ScrollView scrollView, TabLayout tabLayout, RenvoviaToolbar renvoviaToolbar, View view, TextView textView, ImageView imageView) {
        this.rootView = linearLayout;
        this.clScrollView = scrollView;
        this.clTabLayout = tabLayout;
        this.clToolBar = renvoviaToolbar;
        this.statusBar = view;
        this.userContent = textView;
        this.userCopy = imageView;
    }

    public static ActivityRuntimeInfoBinding bind(View view) {
        int i2 = R.id.cl_scroll_view;
        // A null result at any step skips all later lookups and falls through to the throw below.
        ScrollView scrollView = (ScrollView) ViewUtils.findChildViewById(i2, view);
        if (scrollView != null) {
            i2 = R.id.cl_tab_layout;
            TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(i2, view);
            if (tabLayout != null) {
                i2 = R.id.cl_tool_bar;
                RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(i2, view);
                if (renvoviaToolbar != null) {
                    i2 = R.id.status_bar;
                    View findChildViewById = ViewUtils.findChildViewById(i2, view);
                    if (findChildViewById != null) {
                        i2 = R.id.user_content;
                        TextView textView = (TextView) ViewUtils.findChildViewById(i2, view);
                        if (textView != null) {
                            i2 = R.id.user_copy;
                            ImageView imageView = (ImageView) ViewUtils.findChildViewById(i2, view);
                            if (imageView != null) {
                                // The root view is cast to LinearLayout only here, after all
                                // children are found.
                                return new ActivityRuntimeInfoBinding((LinearLayout) view, scrollView, tabLayout, renvoviaToolbar, findChildViewById, textView, imageView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id in i2 into the package, type and entry name of the missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityRuntimeInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation. When z is true the view is added
     * to it explicitly, so viewGroup must not be null.
     */
    public static ActivityRuntimeInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_runtime_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
