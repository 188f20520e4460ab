/*
 * Binds the home activity layout: four required children, one of which is the included bottom tab
 * bar, bound in turn through HomeNavigationBottomBinding.bind. Lookups run in a fixed order, and
 * the first missing id ends the chain with an exception naming it. inflate creates the layout,
 * optionally adds it to a parent, then binds it.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for new_brand_home_activity: the status bar strip, the tab fragments' container, the
 * bottom tab bar and the icon that flies to the bag when goods are added.
 */
public final class NewBrandHomeActivityBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView cartTipIcon;
    public final FrameLayout fragmentContainer;
    /**
     * A nested binding, so the bar's own views are reached through it rather than as fields here.
     */
    public final HomeNavigationBottomBinding includeNavigationBottom;
    public final View statusBar;

    private NewBrandHomeActivityBinding(FrameLayout rootView, ImageView cartTipIcon, FrameLayout fragmentContainer, HomeNavigationBottomBinding includeNavigationBottom, View statusBar) {
        this.rootView = rootView;
        this.cartTipIcon = cartTipIcon;
        this.fragmentContainer = fragmentContainer;
        this.includeNavigationBottom = includeNavigationBottom;
        this.statusBar = statusBar;
    }

    public static NewBrandHomeActivityBinding bind(View view) {
        // id is updated before each lookup so that the final throw names the id that was not
        // found.
        int id = R.id.cart_tip_icon;
        ImageView cartTipIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (cartTipIcon != null) {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (fragmentContainer != null) {
                id = R.id.include_navigation_bottom;
                View navigation = ViewBindings.findChildViewById(view, id);
                if (navigation != null) {
                    // This call makes its own checks: a missing view inside the bar throws from
                    // there, naming that inner id, before status_bar is looked up.
                    HomeNavigationBottomBinding includeNavigationBottom = HomeNavigationBottomBinding.bind(navigation);
                    id = R.id.status_bar;
                    View statusBar = ViewBindings.findChildViewById(view, id);
                    if (statusBar != null) {
                        // The cast throws ClassCastException if the root is not a FrameLayout.
                        return new NewBrandHomeActivityBinding((FrameLayout) view, cartTipIcon, fragmentContainer, includeNavigationBottom, statusBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static NewBrandHomeActivityBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(layoutInflater, null, false);
    }

    public static NewBrandHomeActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.new_brand_home_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
