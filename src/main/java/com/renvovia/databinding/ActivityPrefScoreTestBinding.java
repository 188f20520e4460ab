/*
 * View binding for the activity_pref_score_test layout, holding typed references to the root
 * LinearLayout and four required children. inflate creates the view tree and passes it to bind,
 * which looks up each child by id and builds the object only if all of them are found. Callers
 * then reach the views through the public fields or getRoot.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvovia.R;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityPrefScoreTestBinding implements ViewBinding {
    public final LinearLayout clContentContainer;
    public final ScrollView clScrollView;
    public final RenvoviaToolbar clToolBar;
    private final LinearLayout rootView;
    public final View statusBar;

    private ActivityPrefScoreTestBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ScrollView scrollView, RenvoviaToolbar renvoviaToolbar, View view) {
        this.rootView = linearLayout;
        this.clContentContainer = linearLayout2;
        this.clScrollView = scrollView;
        this.clToolBar = renvoviaToolbar;
        this.statusBar = view;
    }

    /**
     * Children are looked up in a fixed order, and i2 holds the id last tried. When a lookup
     * returns null, the exception names that first missing view, and later ones are not checked.
     */
    public static ActivityPrefScoreTestBinding bind(View view) {
        int i2 = R.id.cl_content_container;
        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(i2, view);
        if (linearLayout != null) {
            i2 = R.id.cl_scroll_view;
            ScrollView scrollView = (ScrollView) ViewUtils.findChildViewById(i2, view);
            if (scrollView != null) {
                i2 = R.id.cl_tool_bar;
                RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(i2, view);
                if (renvoviaToolbar != null) {
                    i2 = R.id.status_bar;
                    View findChildViewById = ViewUtils.findChildViewById(i2, view);
                    if (findChildViewById != null) {
                        // The root itself is cast to LinearLayout, so a layout with another root
                        // type throws ClassCastException here.
                        return new ActivityPrefScoreTestBinding((LinearLayout) view, linearLayout, scrollView, renvoviaToolbar, findChildViewById);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityPrefScoreTestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToParent false still lets the parent supply layout params. Attaching is
     * done by hand when z is true, which then needs a non-null viewGroup.
     */
    public static ActivityPrefScoreTestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_pref_score_test, viewGroup, false);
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
