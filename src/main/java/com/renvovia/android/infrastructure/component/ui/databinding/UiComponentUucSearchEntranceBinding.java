/*
 * Wraps a search-entrance layout whose root is a LinearLayout holding a hot-word Banner and a
 * camera ImageView. The inflate overloads build the view tree and hand it to bind, which resolves
 * both children and throws if either is absent, so a returned binding never has a null field.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvovia.android.infrastructure.component.ui.R;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class UiComponentUucSearchEntranceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Banner bannerHotWord;
    public final ImageView ivCamera;

    private UiComponentUucSearchEntranceBinding(LinearLayout linearLayout, Banner banner, ImageView imageView) {
        this.rootView = linearLayout;
        this.bannerHotWord = banner;
        this.ivCamera = imageView;
    }

    // ViewBindingHolder 要求实现的方法
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order with the banner first, so when both children are missing the
     * exception names only banner_hot_word. The root is cast to LinearLayout, so a root of another
     * type throws ClassCastException before the constructor runs.
     */
    public static UiComponentUucSearchEntranceBinding bind(View view) {
        Banner bn = (Banner) ViewUtils.findChildViewById(R.id.banner_hot_word, view);
        if (bn != null) {
            ImageView imageView = (ImageView) ViewUtils.findChildViewById(R.id.iv_camera, view);
            if (imageView != null) {
                return new UiComponentUucSearchEntranceBinding((LinearLayout) view, bn, imageView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_camera)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.banner_hot_word)));
    }

    public static UiComponentUucSearchEntranceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated detached and added by hand only when z is true; with z true and a null
     * viewGroup, addView throws NullPointerException.
     */
    public static UiComponentUucSearchEntranceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.ui_component_uuc_search_entrance, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
