/*
 * Wraps the search_allow_camera_access_content layout, whose only bound view is its LinearLayout
 * root. inflate creates the root, and bind checks it for null and casts it.
 */
package com.renvovia.dynamic.image.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvovia.dynamic.image.search.R;

import androidx.viewbinding.ViewBinding;

public final class SearchAllowCameraAccessContentBinding implements ViewBinding {

    private final LinearLayout rootView;

    private SearchAllowCameraAccessContentBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static SearchAllowCameraAccessContentBinding bind(View view) {
        // With no children to look up, this null test is bind's only check. A null view throws a
        // NullPointerException with the message rootView, and a view that is not a LinearLayout
        // throws ClassCastException.
        if (view != null) {
            return new SearchAllowCameraAccessContentBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static SearchAllowCameraAccessContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchAllowCameraAccessContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies LayoutParams, and addView runs only when z is true, which then
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.search_allow_camera_access_content, viewGroup, false);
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
