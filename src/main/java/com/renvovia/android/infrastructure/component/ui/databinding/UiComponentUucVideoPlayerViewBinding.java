/*
 * Binds a video-player layout that is inflated straight into a caller-supplied parent, exposing an
 * ad overlay, a buffering ProgressBar, a media3 AspectRatioFrameLayout content frame and a general
 * overlay. inflate attaches the layout's views to the parent and then calls bind on that parent,
 * so every lookup runs from the parent and getRoot returns the parent itself rather than a newly
 * inflated view. bind checks all four children and throws on the first one that is missing.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class UiComponentUucVideoPlayerViewBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class because it holds whatever view bind was given,
     * which after inflate is the parent ViewGroup.
     */
    private final View rootView;
    public final FrameLayout exoAdOverlay;
    public final ProgressBar exoBuffering;
    public final AspectRatioFrameLayout exoContentFrame;
    public final FrameLayout exoOverlay;

    private UiComponentUucVideoPlayerViewBinding(View view, FrameLayout frameLayout, ProgressBar progressBar, AspectRatioFrameLayout aspectRatioFrameLayout, FrameLayout frameLayout2) {
        this.rootView = view;
        this.exoAdOverlay = frameLayout;
        this.exoBuffering = progressBar;
        this.exoContentFrame = aspectRatioFrameLayout;
        this.exoOverlay = frameLayout2;
    }

    // ViewBindingHolder 要求实现的方法
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Checks run in the order ad overlay, buffering, content frame, overlay; if only exo_buffering
     * and exo_overlay are missing, the exception names exo_buffering. Each cast assumes the found
     * view has the declared type.
     */
    public static UiComponentUucVideoPlayerViewBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(R.id.exo_ad_overlay, view);
        if (frameLayout != null) {
            ProgressBar progressBar = (ProgressBar) ViewUtils.findChildViewById(R.id.exo_buffering, view);
            if (progressBar != null) {
                AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) ViewUtils.findChildViewById(R.id.exo_content_frame, view);
                if (aspectRatioFrameLayout != null) {
                    FrameLayout frameLayout2 = (FrameLayout) ViewUtils.findChildViewById(R.id.exo_overlay, view);
                    if (frameLayout2 != null) {
                        return new UiComponentUucVideoPlayerViewBinding(view, frameLayout, progressBar, aspectRatioFrameLayout, frameLayout2);
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.exo_overlay)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.exo_content_frame)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.exo_buffering)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.exo_ad_overlay)));
        }
    }

    /**
     * The parent is required because the two-argument inflate attaches the inflated views to it;
     * this class offers no detached variant.
     */
    public static UiComponentUucVideoPlayerViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.ui_component_uuc_video_player_view, viewGroup);
        return bind(viewGroup);
    }
}
