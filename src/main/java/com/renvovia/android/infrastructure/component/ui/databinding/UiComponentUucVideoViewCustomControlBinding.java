/*
 * Binds a control layout whose only bound view is its FrameLayout root, with no child fields. The
 * inflate overloads produce the root and bind wraps it after a null check.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

public final class UiComponentUucVideoViewCustomControlBinding implements ViewBinding {
    private final FrameLayout rootView;

    private UiComponentUucVideoViewCustomControlBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    // ViewBindingHolder 要求实现的方法
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A null view raises NullPointerException naming rootView; a non-null view that is not a
     * FrameLayout throws ClassCastException.
     */
    public static UiComponentUucVideoViewCustomControlBinding bind(View view) {
        if (view != null) {
            return new UiComponentUucVideoViewCustomControlBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static UiComponentUucVideoViewCustomControlBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated detached, then added to viewGroup only when z is true, which then needs a non-null
     * viewGroup.
     */
    public static UiComponentUucVideoViewCustomControlBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.ui_component_uuc_video_view_custom_control, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
