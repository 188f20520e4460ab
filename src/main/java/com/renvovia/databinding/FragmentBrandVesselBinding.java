/*
 * View binding for fragment_brand_vessel, whose FrameLayout root is its only reference; no
 * children are looked up.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvovia.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBrandVesselBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentBrandVesselBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    /**
     * With no children to check, bind only rejects a null view, throwing NullPointerException with
     * the message "rootView". A view that is not a FrameLayout fails the cast instead.
     */
    public static FragmentBrandVesselBinding bind(View view) {
        if (view != null) {
            return new FragmentBrandVesselBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static FragmentBrandVesselBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches. When z is true the view is added to viewGroup, which must then be
     * non-null.
     */
    public static FragmentBrandVesselBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_brand_vessel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
