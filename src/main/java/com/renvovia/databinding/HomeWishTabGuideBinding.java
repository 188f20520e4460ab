/*
 * Inflates the wish-tab guide layout into a required parent and binds its two text views, using
 * the parent itself as the binding's root.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovia.R;

/**
 * Holder for home_wish_tab_guide, a merge layout: its views are added straight to the parent,
 * which is the root.
 */
public final class HomeWishTabGuideBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view bind was given; getRoot returns this,
     * not a view from the layout.
     */
    private final View rootView;
    public final TextView wishGuidePromoteText;
    public final TextView wishGuideTabTitle;

    private HomeWishTabGuideBinding(View rootView, TextView wishGuidePromoteText, TextView wishGuideTabTitle) {
        this.rootView = rootView;
        this.wishGuidePromoteText = wishGuidePromoteText;
        this.wishGuideTabTitle = wishGuideTabTitle;
    }

    public static HomeWishTabGuideBinding bind(View view) {
        // id holds the last id tried, so the exception below names whichever of the two lookups
        // failed first.
        int id = R.id.wish_guide_promote_text;
        TextView wishGuidePromoteText = ViewBindings.findChildViewById(view, id);
        if (wishGuidePromoteText != null) {
            id = R.id.wish_guide_tab_title;
            TextView wishGuideTabTitle = ViewBindings.findChildViewById(view, id);
            if (wishGuideTabTitle != null) {
                return new HomeWishTabGuideBinding(view, wishGuidePromoteText, wishGuideTabTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is required: the layout's views are added to it.
     */
    public static HomeWishTabGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent,
        // so calling inflate again adds a second copy.
        layoutInflater.inflate(R.layout.home_wish_tab_guide, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
